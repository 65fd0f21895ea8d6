/*
 * Records the dashboard view model's lazy class key as its fully qualified class-name string,
 * alongside a field typed with that class.
 */
package com.evnelor.app.presentation.student;

public final class StudentDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static StudentDashboardViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.StudentDashboardViewModel";
}
