/*
 * Key string naming CreateEditClassViewModel for KeyModule's map entry, with a field of that type.
 */
package com.evnelor.app.presentation.teacher;

public final class CreateEditClassViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreateEditClassViewModel keepFieldType;

  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.CreateEditClassViewModel";
}
