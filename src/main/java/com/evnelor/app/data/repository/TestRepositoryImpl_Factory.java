/*
 * Produces TestRepositoryImpl for Dagger from a single FirebaseFirestore provider. get() fetches
 * the current Firestore value and passes it to newInstance, creating a new repository each time;
 * create accepts either provider flavour.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TestRepositoryImpl_Factory implements Factory<TestRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public TestRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public TestRepositoryImpl get() {
    return newInstance(firestoreProvider.get());
  }

  public static TestRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider) {
    // The javax.inject provider is wrapped so the stored field has one type.
    return new TestRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider));
  }

  public static TestRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new TestRepositoryImpl_Factory(firestoreProvider);
  }

  /**
   * Constructs directly from a supplied Firestore, bypassing any provider.
   */
  public static TestRepositoryImpl newInstance(FirebaseFirestore firestore) {
    return new TestRepositoryImpl(firestore);
  }
}
