/*
 * Supplies UploadMaterialViewModel's qualified name as a lazy map key, and the typed field keeps
 * the class referenced.
 */
package com.evnelor.app.presentation.teacher;

public final class UploadMaterialViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UploadMaterialViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.UploadMaterialViewModel";
}
