/*
 * Registers StudentFeePaymentViewModel in Hilt's view-model maps under one lazy class key.
 * KeyModule contributes a true marker for the class, and BindsModule maps the same key to the view
 * model, typed as ViewModel.
 */
package com.evnelor.app.presentation.student;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StudentFeePaymentViewModel_HiltModules {
  private StudentFeePaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true carries no data; the entry's presence under this class key is what counts.
     */
    @Provides
    @IntoMap
    @LazyClassKey(StudentFeePaymentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Bodyless binding that Dagger implements by upcasting the injected view model to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StudentFeePaymentViewModel.class)
    public abstract ViewModel binds(StudentFeePaymentViewModel viewModel);
  }
}
