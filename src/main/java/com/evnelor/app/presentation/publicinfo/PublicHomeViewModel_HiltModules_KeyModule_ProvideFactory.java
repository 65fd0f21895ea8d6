/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. Both get() and the static provide()
 * delegate to KeyModule.provide, which returns true, and create() returns one shared instance.
 */
package com.evnelor.app.presentation.publicinfo;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PublicHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PublicHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PublicHomeViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class builds the single instance only when create() first reads INSTANCE, and it
  // relies on the JVM running class initialization once.
  private static final class InstanceHolder {
    static final PublicHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublicHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
