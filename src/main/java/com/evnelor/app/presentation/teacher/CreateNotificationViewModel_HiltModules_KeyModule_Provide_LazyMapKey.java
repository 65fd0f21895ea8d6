/*
 * Holds the KeyModule entry's class-name key string and a field that keeps
 * CreateNotificationViewModel referenced.
 */
package com.evnelor.app.presentation.teacher;

public final class CreateNotificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.CreateNotificationViewModel";

  static CreateNotificationViewModel keepFieldType;
}
