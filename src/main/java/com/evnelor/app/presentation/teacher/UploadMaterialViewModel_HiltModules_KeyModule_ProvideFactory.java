/*
 * Wraps UploadMaterialViewModel's KeyModule provider as a Factory<Boolean>. Both get and provide
 * delegate to KeyModule.provide, and create hands out a single shared instance.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadMaterialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UploadMaterialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UploadMaterialViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class defers building the singleton until create first touches it. Class
  // initialisation then guarantees that only one instance exists.
  private static final class InstanceHolder {
    static final UploadMaterialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UploadMaterialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
