/*
 * Exposes KeyModule's true marker for LiveTestViewModel as a Dagger Factory of Boolean. get()
 * boxes the primitive from the static provide, and provide delegates to KeyModule.provide. Because
 * the factory has no state, create always returns the single instance held by InstanceHolder.
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class LiveTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveTestViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialized only on first use, which creates the singleton lazily
   * without locking.
   */
  private static final class InstanceHolder {
    static final LiveTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
