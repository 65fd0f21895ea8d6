package com.evnelor.app.presentation.teacher;

/**
 * Holds the class name used as the lazy map key for TestDashboardViewModel.
 */
public final class TestDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TestDashboardViewModel keepFieldType;

  /**
   * Must equal the view model's qualified name; keepFieldType keeps that type referenced.
   */
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.TestDashboardViewModel";
}
