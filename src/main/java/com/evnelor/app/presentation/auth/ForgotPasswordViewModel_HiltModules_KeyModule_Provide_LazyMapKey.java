/*
 * Lazy key string for the flag entry, with a field referencing ForgotPasswordViewModel.
 */
package com.evnelor.app.presentation.auth;

public final class ForgotPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.auth.ForgotPasswordViewModel"  ;

  static ForgotPasswordViewModel keepFieldType;
}
