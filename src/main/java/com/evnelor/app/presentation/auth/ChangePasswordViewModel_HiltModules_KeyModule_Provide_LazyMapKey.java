/*
 * Lazy key string for the Boolean entry, paired with a field of ChangePasswordViewModel type.
 */
package com.evnelor.app.presentation.auth;

public final class ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.auth.ChangePasswordViewModel"  ;

  static ChangePasswordViewModel keepFieldType;
}
