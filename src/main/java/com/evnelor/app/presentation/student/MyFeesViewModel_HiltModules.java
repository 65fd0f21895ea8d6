/*
 * Registers MyFeesViewModel in Hilt's ViewModel multibindings with two modules that share one lazy
 * class key. BindsModule maps the key to the injected instance as a ViewModel. KeyModule maps the
 * same key to true, marking the class as present.
 */
package com.evnelor.app.presentation.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyFeesViewModel_HiltModules {
  private MyFeesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyFeesViewModel.class)
    public abstract ViewModel binds(MyFeesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyFeesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
