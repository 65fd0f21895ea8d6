/*
 * Holds the fully qualified class-name string that serves as the lazy map key for KeyModule's
 * SplashViewModel entry.
 */
package com.evnelor.app.presentation.splash;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.evnelor.app.presentation.splash.SplashViewModel";

  static SplashViewModel keepFieldType;
}
