/*
 * Supplies TestsHubViewModel's qualified name as a lazy map key, and the typed field keeps the
 * class referenced.
 */
package com.evnelor.app.presentation.teacher;

public final class TestsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TestsHubViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.TestsHubViewModel";
}
