package com.evnelor.app.presentation.teacher;

/**
 * Holds the class name used as the lazy map key for StudentListViewModel.
 */
public final class StudentListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StudentListViewModel keepFieldType;

  /**
   * Must equal the view model's qualified name; keepFieldType keeps that type referenced.
   */
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.StudentListViewModel";
}
