/*
 * Dependency-free Dagger factory for FirebaseModule.provideFirebaseAuth: get() calls the module on
 * each call, and a null result fails fast. create() returns one shared instance, held in a nested
 * class so it is built only on first use.
 */
package com.evnelor.app.core.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth();
  }

  public static FirebaseModule_ProvideFirebaseAuthFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAuth provideFirebaseAuth() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseAuth());
  }

  private static final class InstanceHolder {
    static final FirebaseModule_ProvideFirebaseAuthFactory INSTANCE = new FirebaseModule_ProvideFirebaseAuthFactory();
  }
}
