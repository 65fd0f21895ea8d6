/*
 * Holds the fully qualified class name used as the lazy map key for BindsModule's
 * MyAttendanceViewModel binding.
 */
package com.evnelor.app.presentation.student;

public final class MyAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyAttendanceViewModel";

  static MyAttendanceViewModel keepFieldType;
}
