package com.evnelor.app.presentation.teacher;

/**
 * The name is a plain string, so it must be edited by hand if the view model is renamed or moved.
 */
public final class AddEditBatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the key class referenced.
  static AddEditBatchViewModel keepFieldType;

  // Name of the lazy class key.
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.AddEditBatchViewModel";
}
