/*
 * Holds the class-name string for this lazy map key, plus a field that keeps
 * CreateNotificationViewModel referenced.
 */
package com.evnelor.app.presentation.teacher;

public final class CreateNotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.CreateNotificationViewModel";

  static CreateNotificationViewModel keepFieldType;
}
