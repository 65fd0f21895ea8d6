/*
 * Dagger factory for TeacherDashboardViewModel's key-map boolean; get() boxes KeyModule.provide's
 * result, and create() returns the one shared instance.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

public final class TeacherDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeacherDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeacherDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created lazily, the first time create() triggers this class's initialization, and
   * only once.
   */
  private static final class InstanceHolder {
    static final TeacherDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeacherDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
