/*
 * Builds AttendanceRepositoryImpl objects from FirebaseFirestore and FirebaseAuth. get() resolves
 * the Firestore provider and then the auth provider, and passes the two results to newInstance,
 * which calls the constructor. The create overloads differ only in the kind of provider they
 * accept.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AttendanceRepositoryImpl_Factory implements Factory<AttendanceRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseAuth> authProvider;

  public AttendanceRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseAuth> authProvider) {
    this.firestoreProvider = firestoreProvider;
    this.authProvider = authProvider;
  }

  @Override
  public AttendanceRepositoryImpl get() {
    // No instance is kept, so every call constructs a new AttendanceRepositoryImpl and resolves
    // both providers again.
    return newInstance(firestoreProvider.get(), authProvider.get());
  }

  public static AttendanceRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseAuth> authProvider) {
    // Both javax.inject providers are adapted, keeping the Firestore-then-auth order that the
    // constructor of this class expects.
    return new AttendanceRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(authProvider));
  }

  public static AttendanceRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseAuth> authProvider) {
    return new AttendanceRepositoryImpl_Factory(firestoreProvider, authProvider);
  }

  public static AttendanceRepositoryImpl newInstance(FirebaseFirestore firestore, FirebaseAuth auth) {
    // Forwards the arguments to the constructor unchanged.
    return new AttendanceRepositoryImpl(firestore, auth);
  }
}
