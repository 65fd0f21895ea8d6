/*
 * Registers MyMaterialsViewModel in two Dagger map multibindings keyed lazily by class. KeyModule
 * contributes a true flag under the class key, and BindsModule contributes the view model itself,
 * typed as ViewModel, under the same key.
 */
package com.evnelor.app.presentation.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyMaterialsViewModel_HiltModules {
  private MyMaterialsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyMaterialsViewModel.class)
    public static boolean provide() {
      // The value is a constant; only the presence of the entry under this key carries meaning.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyMaterialsViewModel.class)
    public abstract ViewModel binds(MyMaterialsViewModel vm);
  }
}
