/*
 * Registers MyAttendanceViewModel in Hilt's ViewModel multibindings under one lazy class key.
 * BindsModule places the injected instance into the map as a ViewModel. KeyModule places true
 * under the same key, marking the class as available.
 */
package com.evnelor.app.presentation.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MyAttendanceViewModel_HiltModules {
  private MyAttendanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MyAttendanceViewModel.class)
    public abstract ViewModel binds(MyAttendanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MyAttendanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
