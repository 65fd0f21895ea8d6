/*
 * Records the test result KeyModule's lazy class key as a class-name string, beside a field typed
 * with that view model.
 */
package com.evnelor.app.presentation.student;

public final class TestResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TestResultViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.TestResultViewModel";
}
