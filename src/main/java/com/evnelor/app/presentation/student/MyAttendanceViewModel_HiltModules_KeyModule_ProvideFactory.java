/*
 * Wraps KeyModule's true marker for MyAttendanceViewModel in a Dagger Factory of Boolean. get()
 * boxes the result of the static provide, and provide forwards to KeyModule.provide. The factory
 * holds no state, so create always returns the one instance kept in InstanceHolder.
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class MyAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyAttendanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyAttendanceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only on first access, so the singleton is created lazily and class
   * initialization makes it thread-safe.
   */
  private static final class InstanceHolder {
    static final MyAttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
