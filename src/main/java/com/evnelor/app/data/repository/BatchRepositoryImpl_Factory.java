/*
 * Builds BatchRepositoryImpl objects from FirebaseFirestore and FirebaseStorage. get() resolves
 * the Firestore provider and then the storage provider, and hands both to newInstance, which calls
 * the constructor. The create overloads accept either provider type.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BatchRepositoryImpl_Factory implements Factory<BatchRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseStorage> storageProvider;

  public BatchRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseStorage> storageProvider) {
    this.firestoreProvider = firestoreProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public BatchRepositoryImpl get() {
    // This class caches nothing, so each call produces a new BatchRepositoryImpl and resolves both
    // providers again.
    return newInstance(firestoreProvider.get(), storageProvider.get());
  }

  public static BatchRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseStorage> storageProvider) {
    // Each javax.inject provider is adapted separately, keeping Firestore first and storage second
    // as the constructor requires.
    return new BatchRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(storageProvider));
  }

  public static BatchRepositoryImpl_Factory create(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseStorage> storageProvider) {
    return new BatchRepositoryImpl_Factory(firestoreProvider, storageProvider);
  }

  public static BatchRepositoryImpl newInstance(FirebaseFirestore firestore,
      FirebaseStorage storage) {
    // Passes the two services straight to the constructor, without checking them.
    return new BatchRepositoryImpl(firestore, storage);
  }
}
