/*
 * Registers TestDashboardViewModel with Dagger under one lazy class key. BindsModule adds the
 * injected ViewModel to the ViewModel map, and KeyModule adds true to a boolean map that records
 * the key.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Binds TestDashboardViewModel into the ViewModel multibinding map, keyed lazily by its class.
 */
public final class TestDashboardViewModel_HiltModules {
  private TestDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TestDashboardViewModel.class)
    public abstract ViewModel binds(TestDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value is constant, so only the key it registers carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TestDashboardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
