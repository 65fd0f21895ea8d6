/*
 * Exposes KeyModule's true flag to Dagger as a Factory<Boolean>. create() returns one shared
 * instance, and get() boxes the primitive returned by the static provide().
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class MyNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // No state exists in this factory, so a single instance is enough for every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyNotificationsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder-class idiom: INSTANCE is created on the first create() call, with JVM class
     * initialization running it just once.
     */
    static final MyNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
