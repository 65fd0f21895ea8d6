/*
 * Holds the class-name string used as the lazy map key for KeyModule's LiveTestViewModel entry.
 */
package com.evnelor.app.presentation.student;

public final class LiveTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.LiveTestViewModel";

  static LiveTestViewModel keepFieldType;
}
