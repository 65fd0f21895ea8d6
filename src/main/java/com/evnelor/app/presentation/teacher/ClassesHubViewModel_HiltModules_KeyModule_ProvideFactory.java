package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

/**
 * Presents KeyModule's flag as a Dagger Factory<Boolean>. Each get() goes through provide() and so
 * returns true.
 */
public final class ClassesHubViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClassesHubViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ClassesHubViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: INSTANCE is created on the first create(), once, and shared after that.
   */
  private static final class InstanceHolder {
    static final ClassesHubViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClassesHubViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
