/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean>. get() boxes the value that provide()
 * returns. create() always hands back the one shared instance held in the nested holder class.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

public final class HolidayAndLeaveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HolidayAndLeaveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HolidayAndLeaveViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder class, and so INSTANCE, on the first call to create(), and it
   * does so thread-safely.
   */
  private static final class InstanceHolder {
    static final HolidayAndLeaveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HolidayAndLeaveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
