/*
 * Holds the class-name string used as the lazy map key for BindsModule's LiveTestViewModel
 * binding.
 */
package com.evnelor.app.presentation.student;

public final class LiveTestViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.LiveTestViewModel";

  static LiveTestViewModel keepFieldType;
}
