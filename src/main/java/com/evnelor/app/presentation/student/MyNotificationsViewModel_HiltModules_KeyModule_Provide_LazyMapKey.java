/*
 * Pairs KeyModule's lazy map key, the view model's fully qualified name, with a field typed to
 * that class.
 */
package com.evnelor.app.presentation.student;

public final class MyNotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MyNotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyNotificationsViewModel";
}
