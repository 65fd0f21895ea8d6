/*
 * Declares UploadMaterialViewModel's entries in two Dagger map multibindings under a lazy class
 * key. BindsModule binds the view model into the ViewModel map, and KeyModule puts true under the
 * same key.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UploadMaterialViewModel_HiltModules {
  private UploadMaterialViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("rawtypes")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only up-casts the injected view model to ViewModel. The instance itself comes from the
     * view model's own factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(UploadMaterialViewModel.class)
    public abstract ViewModel binds(UploadMaterialViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Static and argument-free, so the generated factory calls it directly without a module
     * instance.
     */
    @Provides
    @IntoMap
    @LazyClassKey(UploadMaterialViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
