/*
 * Adds LiveTestViewModel to Hilt's ViewModel multibinding maps under a lazy class key. BindsModule
 * binds the injected instance into the map as a ViewModel. KeyModule contributes true under the
 * same key, recording that the class is registered.
 */
package com.evnelor.app.presentation.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveTestViewModel_HiltModules {
  private LiveTestViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveTestViewModel.class)
    public abstract ViewModel binds(LiveTestViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveTestViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
