/*
 * Assembles a StudentSessionManager from FirebaseAuth, a StudentRepository, a StudentProfileCache
 * and an FcmTokenManager. get() resolves the four stored providers left to right and passes the
 * results to newInstance, which calls the StudentSessionManager constructor. The two create
 * overloads accept javax.inject or Dagger providers; the javax.inject form is adapted to Dagger
 * providers before the factory is built. The same FcmTokenManager type is also supplied to other
 * factories in this document.
 */
package com.evnelor.app.core.session;

import com.evnelor.app.core.datastore.StudentProfileCache;
import com.evnelor.app.core.notifications.FcmTokenManager;
import com.evnelor.app.domain.repository.StudentRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudentSessionManager_Factory implements Factory<StudentSessionManager> {
  /**
   * Each field holds a provider for one constructor argument. Nothing is resolved until get()
   * runs.
   */
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<StudentProfileCache> studentProfileCacheProvider;

  private final Provider<FcmTokenManager> fcmTokenManagerProvider;

  public StudentSessionManager_Factory(Provider<FirebaseAuth> authProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<StudentProfileCache> studentProfileCacheProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    this.authProvider = authProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.studentProfileCacheProvider = studentProfileCacheProvider;
    this.fcmTokenManagerProvider = fcmTokenManagerProvider;
  }

  @Override
  public StudentSessionManager get() {
    // Each call resolves all four providers again and builds a new StudentSessionManager. Whether
    // the profile cache or token manager is shared between sessions depends only on what those
    // providers return.
    return newInstance(authProvider.get(), studentRepositoryProvider.get(), studentProfileCacheProvider.get(), fcmTokenManagerProvider.get());
  }

  public static StudentSessionManager_Factory create(
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<StudentProfileCache> studentProfileCacheProvider,
      javax.inject.Provider<FcmTokenManager> fcmTokenManagerProvider) {
    // The providers are adapted one at a time. Their order must match the constructor of this
    // class: auth, repository, cache, token manager.
    return new StudentSessionManager_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(studentProfileCacheProvider), Providers.asDaggerProvider(fcmTokenManagerProvider));
  }

  public static StudentSessionManager_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<StudentProfileCache> studentProfileCacheProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    return new StudentSessionManager_Factory(authProvider, studentRepositoryProvider, studentProfileCacheProvider, fcmTokenManagerProvider);
  }

  /**
   * newInstance passes its arguments through to the constructor unchanged, so it adds no null
   * checks of its own.
   */
  public static StudentSessionManager newInstance(FirebaseAuth auth,
      StudentRepository studentRepository, StudentProfileCache studentProfileCache,
      FcmTokenManager fcmTokenManager) {
    return new StudentSessionManager(auth, studentRepository, studentProfileCache, fcmTokenManager);
  }
}
