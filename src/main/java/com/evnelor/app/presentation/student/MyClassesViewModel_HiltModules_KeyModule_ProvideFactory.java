/*
 * Exposes KeyModule's true marker for MyClassesViewModel as a Dagger Factory of Boolean. get()
 * boxes the value from the static provide, which calls KeyModule.provide. Because the factory is
 * stateless, create always returns the single instance held by InstanceHolder.
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class MyClassesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyClassesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyClassesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested class is initialized on first use only, which gives lazy, lock-free creation of the
   * singleton.
   */
  private static final class InstanceHolder {
    static final MyClassesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyClassesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
