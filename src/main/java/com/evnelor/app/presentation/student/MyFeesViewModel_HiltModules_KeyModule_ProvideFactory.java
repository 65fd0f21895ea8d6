/*
 * Supplies KeyModule's true marker for MyFeesViewModel as a Dagger Factory of Boolean. get() boxes
 * the result of the static provide, which forwards to KeyModule.provide. The factory has no state,
 * so create always hands back the single instance in InstanceHolder.
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class MyFeesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyFeesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyFeesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when first accessed, so the singleton is created lazily
   * and safely across threads.
   */
  private static final class InstanceHolder {
    static final MyFeesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyFeesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
