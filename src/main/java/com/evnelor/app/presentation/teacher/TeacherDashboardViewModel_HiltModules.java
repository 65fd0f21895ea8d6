/*
 * Registers TeacherDashboardViewModel with Dagger under one lazy class key in two multibinding
 * maps. BindsModule contributes the injected ViewModel, and KeyModule contributes a constant true
 * whose key marks the class.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Binds TeacherDashboardViewModel into the ViewModel multibinding map, keyed lazily by its class.
 */
public final class TeacherDashboardViewModel_HiltModules {
  private TeacherDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TeacherDashboardViewModel.class)
    public abstract ViewModel binds(TeacherDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; the boolean map is useful only for which keys it holds.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TeacherDashboardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
