/*
 * Adds EditStudentViewModel to two Dagger maps under one lazy class key. A boolean map receives
 * true, and a ViewModel map receives the bound instance.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditStudentViewModel_HiltModules {
  private EditStudentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditStudentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditStudentViewModel.class)
    public abstract ViewModel binds(EditStudentViewModel viewModel);
  }
}
