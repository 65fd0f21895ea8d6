/*
 * Holds the class-name string used as KeyModule's lazy map key for BatchAttendanceReportViewModel.
 */
package com.evnelor.app.presentation.teacher;

public final class BatchAttendanceReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BatchAttendanceReportViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.BatchAttendanceReportViewModel";
}
