/*
 * Supplies TrashViewModel's qualified name as a lazy map key, and the typed field keeps the class
 * referenced.
 */
package com.evnelor.app.presentation.teacher;

public final class TrashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TrashViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.TrashViewModel";
}
