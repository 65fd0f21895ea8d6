/*
 * Dagger factory for StudentFeeDetailViewModel's key-map entry; get() boxes the boolean that
 * KeyModule.provide returns, and create() returns a single shared instance.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

public final class StudentFeeDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StudentFeeDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudentFeeDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is constructed lazily on the first create() call and only once, through
   * class initialization.
   */
  private static final class InstanceHolder {
    static final StudentFeeDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudentFeeDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
