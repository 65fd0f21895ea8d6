/*
 * Registers StudentDetailViewModel with Dagger under one lazy class key in two maps. BindsModule
 * adds the injected instance to a ViewModel map, and KeyModule adds a constant true to a boolean
 * map whose keys mark the class as present.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Binds StudentDetailViewModel into the ViewModel multibinding map, keyed lazily by its class.
 */
public final class StudentDetailViewModel_HiltModules {
  /**
   * Never instantiated; the class only groups the two nested modules.
   */
  private StudentDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StudentDetailViewModel.class)
    public abstract ViewModel binds(StudentDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StudentDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
