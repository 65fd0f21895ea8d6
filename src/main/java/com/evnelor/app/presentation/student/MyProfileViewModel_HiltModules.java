/*
 * Registers MyProfileViewModel in two Dagger map multibindings keyed lazily by class. KeyModule
 * adds a true flag under the class key, and BindsModule adds the view model, typed as ViewModel,
 * under the same key.
 */
package com.evnelor.app.presentation.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyProfileViewModel_HiltModules {
  private MyProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyProfileViewModel.class)
    public static boolean provide() {
      // A constant value; the entry's existence under this key is what matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyProfileViewModel.class)
    public abstract ViewModel binds(MyProfileViewModel vm);
  }
}
