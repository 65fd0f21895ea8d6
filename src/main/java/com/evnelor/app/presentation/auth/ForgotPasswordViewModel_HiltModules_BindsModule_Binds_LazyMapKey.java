/*
 * Stores ForgotPasswordViewModel's class-name key string next to a field of that class type.
 */
package com.evnelor.app.presentation.auth;

public final class ForgotPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.auth.ForgotPasswordViewModel"  ;

  static ForgotPasswordViewModel keepFieldType;
}
