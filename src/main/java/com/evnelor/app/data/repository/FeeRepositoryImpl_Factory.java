/*
 * Builds FeeRepositoryImpl objects from FirebaseFirestore and FirebaseAuth. get() resolves
 * Firestore first and auth second and passes both to newInstance, which calls the constructor. The
 * two create overloads accept javax.inject or Dagger providers.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FeeRepositoryImpl_Factory implements Factory<FeeRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseAuth> authProvider;

  public FeeRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseAuth> authProvider) {
    this.firestoreProvider = firestoreProvider;
    this.authProvider = authProvider;
  }

  @Override
  public FeeRepositoryImpl get() {
    // Each call resolves both providers again and returns a new FeeRepositoryImpl.
    return newInstance(firestoreProvider.get(), authProvider.get());
  }

  public static FeeRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseAuth> authProvider) {
    // Adapts the javax.inject providers in the same Firestore-then-auth order the constructor
    // takes.
    return new FeeRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(authProvider));
  }

  public static FeeRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseAuth> authProvider) {
    return new FeeRepositoryImpl_Factory(firestoreProvider, authProvider);
  }

  public static FeeRepositoryImpl newInstance(FirebaseFirestore firestore, FirebaseAuth auth) {
    // Builds the repository directly from objects the caller already holds.
    return new FeeRepositoryImpl(firestore, auth);
  }
}
