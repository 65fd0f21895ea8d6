/*
 * Supplies UploadMaterialViewModel's qualified name as the KeyModule entry key, with a typed field
 * referencing the class.
 */
package com.evnelor.app.presentation.teacher;

public final class UploadMaterialViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static UploadMaterialViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.UploadMaterialViewModel";
}
