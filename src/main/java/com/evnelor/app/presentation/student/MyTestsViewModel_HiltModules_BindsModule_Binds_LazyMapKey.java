/*
 * Pairs BindsModule's lazy map key, the view model's qualified name, with a field typed to that
 * class.
 */
package com.evnelor.app.presentation.student;

public final class MyTestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MyTestsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyTestsViewModel";
}
