/*
 * Adds ForceUpdateViewModel to two Dagger map multibindings, each keyed lazily by its class.
 * BindsModule maps that key to the view model, exposed as a ViewModel. KeyModule maps the same key
 * to true.
 */
package com.evnelor.app.presentation.forceupdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ForceUpdateViewModel_HiltModules {
  private ForceUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds declares no construction of its own; the map value is whatever binding supplies
     * ForceUpdateViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ForceUpdateViewModel.class)
    public abstract ViewModel binds(ForceUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ForceUpdateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
