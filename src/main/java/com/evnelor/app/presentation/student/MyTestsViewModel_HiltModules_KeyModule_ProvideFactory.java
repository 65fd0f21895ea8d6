/*
 * Exposes KeyModule's true flag to Dagger as a Factory<Boolean>. create() returns one shared
 * instance, and get() boxes the static provide() result.
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class MyTestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyTestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyTestsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is created on first use of create(), and JVM class initialization
   * runs that only once.
   */
  private static final class InstanceHolder {
    static final MyTestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyTestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
