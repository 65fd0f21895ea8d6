/*
 * Key string for the Boolean entry, plus a static field referencing the AuthViewModel type.
 */
package com.evnelor.app.presentation.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.auth.AuthViewModel"  ;

  static AuthViewModel keepFieldType;
}
