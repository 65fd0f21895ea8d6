/*
 * Places AdmissionInquiryDetailViewModel into two Dagger map multibindings under one lazy class
 * key: BindsModule maps the class to the view model typed as ViewModel, and KeyModule maps the
 * same class to true.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdmissionInquiryDetailViewModel_HiltModules {
  private AdmissionInquiryDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdmissionInquiryDetailViewModel.class)
    public abstract ViewModel binds(AdmissionInquiryDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdmissionInquiryDetailViewModel.class)
    public static boolean provide() {
      // A constant true: the entry itself, keyed by the view model class, is what other code can
      // look up.
      return true;
    }
  }
}
