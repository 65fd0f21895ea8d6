/*
 * Registers AdmissionInquiriesViewModel in two Dagger map multibindings under one lazy class key:
 * BindsModule maps the class to the view model typed as ViewModel, and KeyModule maps the same
 * class to a true flag.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdmissionInquiriesViewModel_HiltModules {
  private AdmissionInquiriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdmissionInquiriesViewModel.class)
    public abstract ViewModel binds(AdmissionInquiriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdmissionInquiriesViewModel.class)
    public static boolean provide() {
      // The value is constant; only the presence of the entry under the class key matters.
      return true;
    }
  }
}
