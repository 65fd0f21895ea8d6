/*
 * Supplies TestsHubViewModel's qualified name as the key for the KeyModule entry, and the typed
 * field keeps that class referenced.
 */
package com.evnelor.app.presentation.teacher;

public final class TestsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TestsHubViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.TestsHubViewModel";
}
