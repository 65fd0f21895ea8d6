/*
 * Adds MaterialsHubViewModel to two Dagger map multibindings under the same class key. BindsModule
 * gives the instance as a ViewModel, and KeyModule gives a constant true.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MaterialsHubViewModel_HiltModules {
  private MaterialsHubViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding by parameter type means the map value is the MaterialsHubViewModel instance itself,
     * typed as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MaterialsHubViewModel.class)
    public abstract ViewModel binds(MaterialsHubViewModel input);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true marks only that this class key has an entry.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MaterialsHubViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
