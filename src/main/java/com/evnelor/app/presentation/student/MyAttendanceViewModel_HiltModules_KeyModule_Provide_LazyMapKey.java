/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's
 * MyAttendanceViewModel entry.
 */
package com.evnelor.app.presentation.student;

public final class MyAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyAttendanceViewModel";

  static MyAttendanceViewModel keepFieldType;
}
