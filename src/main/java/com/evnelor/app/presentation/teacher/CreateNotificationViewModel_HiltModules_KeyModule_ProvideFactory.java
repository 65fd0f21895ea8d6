/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean, and create() hands out one shared
 * instance.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

public final class CreateNotificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static CreateNotificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateNotificationViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * INSTANCE is built on the first create() call, when the JVM initializes this holder class, and
   * it is shared afterwards.
   */
  private static final class InstanceHolder {
    static final CreateNotificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateNotificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
