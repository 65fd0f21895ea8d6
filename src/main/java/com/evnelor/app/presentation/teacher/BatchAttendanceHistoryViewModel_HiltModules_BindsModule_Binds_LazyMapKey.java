package com.evnelor.app.presentation.teacher;

/**
 * The name is a plain string, so it must be edited by hand if the view model is renamed or moved
 * to another package.
 */
public final class BatchAttendanceHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the key class referenced.
  static BatchAttendanceHistoryViewModel keepFieldType;

  // Name of the lazy class key.
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.BatchAttendanceHistoryViewModel";
}
