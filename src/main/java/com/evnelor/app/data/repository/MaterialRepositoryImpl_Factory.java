/*
 * Builds MaterialRepositoryImpl objects from FirebaseFirestore and FirebaseStorage. get() resolves
 * the Firestore provider and then the storage provider, and forwards both to newInstance, which
 * calls the constructor. The create overloads differ only in the kind of provider they accept.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MaterialRepositoryImpl_Factory implements Factory<MaterialRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseStorage> storageProvider;

  public MaterialRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseStorage> storageProvider) {
    this.firestoreProvider = firestoreProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public MaterialRepositoryImpl get() {
    // Nothing is kept between calls, so every call builds a new MaterialRepositoryImpl and
    // resolves both providers again.
    return newInstance(firestoreProvider.get(), storageProvider.get());
  }

  public static MaterialRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseStorage> storageProvider) {
    // Both javax.inject providers are adapted, with Firestore first and storage second to match
    // the constructor.
    return new MaterialRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(storageProvider));
  }

  public static MaterialRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseStorage> storageProvider) {
    return new MaterialRepositoryImpl_Factory(firestoreProvider, storageProvider);
  }

  public static MaterialRepositoryImpl newInstance(FirebaseFirestore firestore,
      FirebaseStorage storage) {
    // Passes the Firestore and storage instances straight to the constructor, without null checks.
    return new MaterialRepositoryImpl(firestore, storage);
  }
}
