/*
 * Holds the class-name string used as the lazy map key for KeyModule's MyClassesViewModel entry.
 */
package com.evnelor.app.presentation.student;

public final class MyClassesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyClassesViewModel";

  static MyClassesViewModel keepFieldType;
}
