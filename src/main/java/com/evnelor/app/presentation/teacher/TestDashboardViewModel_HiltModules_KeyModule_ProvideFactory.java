/*
 * Dagger factory for TestDashboardViewModel's boolean key entry; it delegates to KeyModule.provide
 * and reuses one stateless instance.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

public final class TestDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TestDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TestDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final TestDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
