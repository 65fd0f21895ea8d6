/*
 * Supplies StudentRepositoryImpl objects to Dagger by pairing a FirebaseFirestore provider with a
 * FirebaseStorage provider. Each get() asks both providers for a value and builds a new repository
 * through newInstance. Callers may register either javax.inject or Dagger providers through the
 * matching create overload.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudentRepositoryImpl_Factory implements Factory<StudentRepositoryImpl> {
  /**
   * Both providers are consulted anew on each get(), in Firestore-then-Storage order.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseStorage> storageProvider;

  public StudentRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseStorage> storageProvider) {
    this.firestoreProvider = firestoreProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public StudentRepositoryImpl get() {
    return newInstance(firestoreProvider.get(), storageProvider.get());
  }

  public static StudentRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseStorage> storageProvider) {
    // Adapting the javax.inject providers here keeps the fields typed as Dagger providers only.
    return new StudentRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(storageProvider));
  }

  public static StudentRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseStorage> storageProvider) {
    return new StudentRepositoryImpl_Factory(firestoreProvider, storageProvider);
  }

  /**
   * Shared by get() and any caller that already holds both dependencies.
   */
  public static StudentRepositoryImpl newInstance(FirebaseFirestore firestore,
      FirebaseStorage storage) {
    return new StudentRepositoryImpl(firestore, storage);
  }
}
