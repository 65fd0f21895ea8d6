/*
 * Wraps the fee payment KeyModule's marker boolean in a Dagger Factory, with one shared instance
 * handed out by create().
 */
package com.evnelor.app.presentation.student;

import dagger.internal.Factory;

public final class StudentFeePaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The same stateless instance is returned on every call.
   */
  public static StudentFeePaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudentFeePaymentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder idiom: INSTANCE is built on the first access to this nested class, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final StudentFeePaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudentFeePaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
