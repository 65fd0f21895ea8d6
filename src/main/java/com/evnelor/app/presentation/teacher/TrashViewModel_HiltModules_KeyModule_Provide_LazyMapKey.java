/*
 * Supplies TrashViewModel's qualified name as the KeyModule entry key, with a typed field
 * referencing the class.
 */
package com.evnelor.app.presentation.teacher;

public final class TrashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TrashViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.TrashViewModel";
}
