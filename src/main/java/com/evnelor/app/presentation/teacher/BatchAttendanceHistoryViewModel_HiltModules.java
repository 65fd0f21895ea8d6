/*
 * Registers BatchAttendanceHistoryViewModel in two Dagger map multibindings under one lazy class
 * key: BindsModule maps the class to the view model typed as ViewModel, and KeyModule maps the
 * same class to a true flag.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BatchAttendanceHistoryViewModel_HiltModules {
  private BatchAttendanceHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BatchAttendanceHistoryViewModel.class)
    public abstract ViewModel binds(BatchAttendanceHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BatchAttendanceHistoryViewModel.class)
    public static boolean provide() {
      // A constant true; the entry matters only because it exists under the view model's class
      // key.
      return true;
    }
  }
}
