/*
 * Gives Dagger the KeyModule boolean: get and the static provide both delegate to
 * KeyModule.provide(), and create returns one shared instance of this factory.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

public final class AdmissionInquiryDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdmissionInquiryDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdmissionInquiryDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is set when create first touches the holder class, so the instance
   * is built lazily.
   */
  private static final class InstanceHolder {
    static final AdmissionInquiryDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdmissionInquiryDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
