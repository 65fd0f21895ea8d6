/*
 * Pairs AuthViewModel's full class-name key string with a field typed to that class.
 */
package com.evnelor.app.presentation.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.auth.AuthViewModel"  ;

  static AuthViewModel keepFieldType;
}
