/*
 * Wraps TestsHubViewModel's KeyModule provider as a Factory<Boolean>. Both get and provide
 * delegate to KeyModule.provide, and create returns one shared instance instead of building a new
 * factory.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TestsHubViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TestsHubViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TestsHubViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class builds the singleton only when create first touches it. JVM class
  // initialisation then ensures that a single instance exists.
  private static final class InstanceHolder {
    static final TestsHubViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestsHubViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
