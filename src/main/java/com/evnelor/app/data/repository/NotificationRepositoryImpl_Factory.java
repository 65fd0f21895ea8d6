/*
 * Builds NotificationRepositoryImpl instances for Dagger from one Firestore provider and one
 * FirebaseAuth provider. get() pulls a value from each provider and passes both to newInstance, so
 * every call constructs a fresh repository. The two create overloads differ only in taking
 * javax.inject or Dagger providers.
 */
package com.evnelor.app.data.repository;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NotificationRepositoryImpl_Factory implements Factory<NotificationRepositoryImpl> {
  /**
   * Read on every get(); the factory caches nothing itself.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseAuth> authProvider;

  public NotificationRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseAuth> authProvider) {
    this.firestoreProvider = firestoreProvider;
    this.authProvider = authProvider;
  }

  @Override
  public NotificationRepositoryImpl get() {
    return newInstance(firestoreProvider.get(), authProvider.get());
  }

  public static NotificationRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseAuth> authProvider) {
    // javax.inject providers are adapted to Dagger's Provider type so both overloads reach the
    // same constructor.
    return new NotificationRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(authProvider));
  }

  public static NotificationRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseAuth> authProvider) {
    return new NotificationRepositoryImpl_Factory(firestoreProvider, authProvider);
  }

  /**
   * Static path that needs no providers; get() also goes through it, so construction lives in one
   * place.
   */
  public static NotificationRepositoryImpl newInstance(FirebaseFirestore firestore,
      FirebaseAuth auth) {
    return new NotificationRepositoryImpl(firestore, auth);
  }
}
