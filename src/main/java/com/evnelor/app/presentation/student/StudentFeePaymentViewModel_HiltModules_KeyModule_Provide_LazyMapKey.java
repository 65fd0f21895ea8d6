/*
 * Stores the fee payment KeyModule's lazy class key as a class-name string, plus a field typed
 * with that view model.
 */
package com.evnelor.app.presentation.student;

public final class StudentFeePaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StudentFeePaymentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.StudentFeePaymentViewModel";
}
