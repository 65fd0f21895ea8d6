/*
 * Pairs KeyModule's lazy map key, the view model's qualified name, with a field typed to that
 * class.
 */
package com.evnelor.app.presentation.student;

public final class MyProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MyProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyProfileViewModel";
}
