/*
 * Holds the class-name string used as the lazy map key for KeyModule's MyFeesViewModel entry.
 */
package com.evnelor.app.presentation.student;

public final class MyFeesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyFeesViewModel";

  static MyFeesViewModel keepFieldType;
}
