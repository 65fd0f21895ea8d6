/*
 * Holds the class-name string used as the lazy map key for BindsModule's MyFeesViewModel binding.
 */
package com.evnelor.app.presentation.student;

public final class MyFeesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyFeesViewModel";

  static MyFeesViewModel keepFieldType;
}
