/*
 * Holds the class-name string used as the lazy map key for BindsModule's MyClassesViewModel
 * binding.
 */
package com.evnelor.app.presentation.student;

public final class MyClassesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.student.MyClassesViewModel";

  static MyClassesViewModel keepFieldType;
}
