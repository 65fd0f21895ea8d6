/*
 * Registers HolidayAndLeaveViewModel in two class-keyed Dagger map multibindings. BindsModule maps
 * the class to the instance typed as a ViewModel, and KeyModule maps the same key to true.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HolidayAndLeaveViewModel_HiltModules {
  /**
   * The private constructor means this outer class only groups the nested modules and cannot be
   * instantiated.
   */
  private HolidayAndLeaveViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HolidayAndLeaveViewModel.class)
    public abstract ViewModel binds(HolidayAndLeaveViewModel input);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a fixed true, so the only thing this entry adds is that the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HolidayAndLeaveViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
