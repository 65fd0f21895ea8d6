/*
 * Places CreateEditClassViewModel in two Dagger maps under a lazy class key: BindsModule
 * contributes the instance as a ViewModel, and KeyModule contributes a constant true flag.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateEditClassViewModel_HiltModules {
  private CreateEditClassViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CreateEditClassViewModel.class)
    public abstract ViewModel binds(CreateEditClassViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateEditClassViewModel.class)
    public static boolean provide() {
      // Because the value is always true, only the key's presence matters to the map.
      return true;
    }
  }
}
