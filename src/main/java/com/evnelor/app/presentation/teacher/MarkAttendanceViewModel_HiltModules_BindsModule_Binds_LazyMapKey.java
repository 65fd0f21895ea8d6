/*
 * Holds the qualified class name used as the lazy key for the MarkAttendanceViewModel ViewModel
 * binding.
 */
package com.evnelor.app.presentation.teacher;

public final class MarkAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MarkAttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.MarkAttendanceViewModel";
}
