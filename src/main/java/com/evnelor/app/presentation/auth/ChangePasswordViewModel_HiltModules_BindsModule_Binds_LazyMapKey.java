/*
 * Holds ChangePasswordViewModel's full name as a lazy key string, alongside a field of that type.
 */
package com.evnelor.app.presentation.auth;

public final class ChangePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.auth.ChangePasswordViewModel"  ;

  static ChangePasswordViewModel keepFieldType;
}
