/*
 * Pairs KeyModule's lazy map key, the view model's fully qualified name, with a field typed to
 * that class.
 */
package com.evnelor.app.presentation.student;

public final class MyMaterialsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MyMaterialsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyMaterialsViewModel";
}
