package com.evnelor.app.presentation.teacher;

/**
 * Holds the class name used as the lazy map key for StudentFeeDetailViewModel.
 */
public final class StudentFeeDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StudentFeeDetailViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified name; keepFieldType keeps that type referenced.
   */
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.StudentFeeDetailViewModel";
}
