package com.evnelor.app.presentation.teacher;

/**
 * Holds the class name used as the lazy map key for TeacherDashboardViewModel.
 */
public final class TeacherDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TeacherDashboardViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified name; keepFieldType keeps that type referenced.
   */
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.TeacherDashboardViewModel";
}
