/*
 * Creates ClassScheduleRepositoryImpl objects backed by FirebaseFirestore. get() resolves the one
 * stored provider and passes the result to newInstance, which calls the constructor.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ClassScheduleRepositoryImpl_Factory implements Factory<ClassScheduleRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  public ClassScheduleRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public ClassScheduleRepositoryImpl get() {
    // A new repository is constructed on every call; only the provider decides whether the
    // Firestore instance is shared.
    return newInstance(firestoreProvider.get());
  }

  public static ClassScheduleRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider) {
    // The javax.inject provider is adapted so the factory stores a Dagger provider.
    return new ClassScheduleRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider));
  }

  public static ClassScheduleRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider) {
    return new ClassScheduleRepositoryImpl_Factory(firestoreProvider);
  }

  public static ClassScheduleRepositoryImpl newInstance(FirebaseFirestore firestore) {
    return new ClassScheduleRepositoryImpl(firestore);
  }
}
