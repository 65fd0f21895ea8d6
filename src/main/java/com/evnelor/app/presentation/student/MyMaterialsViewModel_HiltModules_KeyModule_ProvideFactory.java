/*
 * Supplies KeyModule's true flag to Dagger as a Factory<Boolean>. create() hands out one shared
 * instance, and get() boxes the result of the static provide().
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class MyMaterialsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyMaterialsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so every caller receives the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyMaterialsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is built on the first create() call, and JVM class initialization
   * runs that exactly once.
   */
  private static final class InstanceHolder {
    static final MyMaterialsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyMaterialsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
