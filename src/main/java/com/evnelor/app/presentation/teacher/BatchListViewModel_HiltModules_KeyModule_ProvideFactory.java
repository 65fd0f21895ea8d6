package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

/**
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>, so get() returns true each time through
 * provide().
 */
public final class BatchListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BatchListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BatchListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder makes the JVM create the single shared instance lazily and thread-safely, on
   * the first create().
   */
  private static final class InstanceHolder {
    static final BatchListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BatchListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
