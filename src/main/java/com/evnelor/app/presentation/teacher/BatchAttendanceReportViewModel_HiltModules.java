/*
 * Registers BatchAttendanceReportViewModel under a lazy class key in two Dagger map bindings.
 * BindsModule contributes the injected instance as a ViewModel, and KeyModule contributes a
 * constant true under the same key.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BatchAttendanceReportViewModel_HiltModules {
  private BatchAttendanceReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BatchAttendanceReportViewModel.class)
    public abstract ViewModel binds(BatchAttendanceReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BatchAttendanceReportViewModel.class)
    public static boolean provide() {
      // The value is constant, so only the presence of this class key in the map carries meaning.
      return true;
    }
  }
}
