package com.evnelor.app.presentation.teacher;

/**
 * Holds the class name used as the lazy map key for StudentDetailViewModel.
 */
public final class StudentDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StudentDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.StudentDetailViewModel";
}
