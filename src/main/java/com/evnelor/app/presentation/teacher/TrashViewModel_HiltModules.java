/*
 * Registers TrashViewModel in two Dagger map multibindings under a lazy class key. BindsModule
 * maps it as a ViewModel, and KeyModule maps the same key to true.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrashViewModel_HiltModules {
  /**
   * The private constructor keeps this holder of nested modules from being instantiated.
   */
  private TrashViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("rawtypes")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrashViewModel.class)
    public abstract ViewModel binds(TrashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Static and argument-free, so it can be called without a module instance.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TrashViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
