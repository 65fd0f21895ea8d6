/*
 * Adds MyClassesViewModel to Hilt's ViewModel multibinding maps under a single lazy class key.
 * BindsModule binds the injected instance there as a ViewModel. KeyModule binds true under the
 * same key, signalling that the class is registered.
 */
package com.evnelor.app.presentation.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyClassesViewModel_HiltModules {
  private MyClassesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyClassesViewModel.class)
    public abstract ViewModel binds(MyClassesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyClassesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
