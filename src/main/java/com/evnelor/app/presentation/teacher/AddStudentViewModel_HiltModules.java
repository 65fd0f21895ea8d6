/*
 * Puts AddStudentViewModel into two Dagger map multibindings under one lazy class key: BindsModule
 * maps the class to the view model typed as ViewModel, and KeyModule maps the same class to true.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddStudentViewModel_HiltModules {
  private AddStudentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddStudentViewModel.class)
    public abstract ViewModel binds(AddStudentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AddStudentViewModel.class)
    public static boolean provide() {
      // A constant true; the entry exists to mark the class under its key.
      return true;
    }
  }
}
