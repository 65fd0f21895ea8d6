/*
 * Builds AuthRepositoryImpl objects from FirebaseAuth, FirebaseFirestore, FirebaseStorage and an
 * FcmTokenManager. get() resolves the four stored providers left to right and passes the results
 * to newInstance, which calls the constructor. The create overloads accept javax.inject or Dagger
 * providers; the javax.inject form is adapted before the factory is built. FcmTokenManager is the
 * only dependency here that is not a Firebase service.
 */
package com.evnelor.app.data.repository;

import com.evnelor.app.core.notifications.FcmTokenManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  /**
   * The four providers are kept unresolved, so nothing is created until get() is called.
   */
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseStorage> storageProvider;

  private final Provider<FcmTokenManager> fcmTokenManagerProvider;

  public AuthRepositoryImpl_Factory(Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseStorage> storageProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    this.authProvider = authProvider;
    this.firestoreProvider = firestoreProvider;
    this.storageProvider = storageProvider;
    this.fcmTokenManagerProvider = fcmTokenManagerProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Each call resolves every provider again and constructs a new AuthRepositoryImpl. Whether the
    // repository shares an FcmTokenManager with other objects depends on what that provider
    // returns.
    return newInstance(authProvider.get(), firestoreProvider.get(), storageProvider.get(), fcmTokenManagerProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseStorage> storageProvider,
      javax.inject.Provider<FcmTokenManager> fcmTokenManagerProvider) {
    // The providers are adapted in constructor order: auth, Firestore, storage, token manager.
    // Changing this order would make the types mismatch.
    return new AuthRepositoryImpl_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(storageProvider), Providers.asDaggerProvider(fcmTokenManagerProvider));
  }

  public static AuthRepositoryImpl_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFirestore> firestoreProvider, Provider<FirebaseStorage> storageProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    return new AuthRepositoryImpl_Factory(authProvider, firestoreProvider, storageProvider, fcmTokenManagerProvider);
  }

  public static AuthRepositoryImpl newInstance(FirebaseAuth auth, FirebaseFirestore firestore,
      FirebaseStorage storage, FcmTokenManager fcmTokenManager) {
    // newInstance lets code that already holds the four dependencies build the repository without
    // any providers.
    return new AuthRepositoryImpl(auth, firestore, storage, fcmTokenManager);
  }
}
