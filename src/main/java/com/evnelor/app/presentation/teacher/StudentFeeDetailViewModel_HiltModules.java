/*
 * Registers StudentFeeDetailViewModel with Dagger under one lazy class key in two maps.
 * BindsModule puts the injected ViewModel into the ViewModel map, and KeyModule puts true into a
 * boolean map that records the key.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Binds StudentFeeDetailViewModel into the ViewModel multibinding map, keyed lazily by its class.
 */
public final class StudentFeeDetailViewModel_HiltModules {
  private StudentFeeDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StudentFeeDetailViewModel.class)
    public abstract ViewModel binds(StudentFeeDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so the entry's key is the only information it carries.
     */
    @Provides
    @IntoMap
    @LazyClassKey(StudentFeeDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
