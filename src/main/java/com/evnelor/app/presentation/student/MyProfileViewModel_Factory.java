/*
 * Builds MyProfileViewModel instances for Dagger from five providers: auth, auth repository,
 * student repository, storage and student session manager. Each get() call resolves all five and
 * passes them through newInstance to the view model's constructor. One create overload wraps
 * javax.inject providers with Providers.asDaggerProvider, and the other accepts Dagger providers
 * directly.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.core.session.StudentSessionManager;
import com.evnelor.app.domain.repository.AuthRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * The providers are the only state, so the factory can be reused, and each get() yields a new view
 * model.
 */
public final class MyProfileViewModel_Factory implements Factory<MyProfileViewModel> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<FirebaseStorage> storageProvider;

  private final Provider<StudentSessionManager> studentSessionManagerProvider;

  public MyProfileViewModel_Factory(Provider<FirebaseAuth> authProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<FirebaseStorage> storageProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider) {
    // Nothing is resolved here; providers are called only inside get().
    this.authProvider = authProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.storageProvider = storageProvider;
    this.studentSessionManagerProvider = studentSessionManagerProvider;
  }

  @Override
  public MyProfileViewModel get() {
    // Providers are called in constructor-parameter order on every call. Sharing of the storage or
    // session instances between view models is decided by those providers' scoping, not by this
    // factory.
    return newInstance(authProvider.get(), authRepositoryProvider.get(), studentRepositoryProvider.get(), storageProvider.get(), studentSessionManagerProvider.get());
  }

  public static MyProfileViewModel_Factory create(
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<FirebaseStorage> storageProvider,
      javax.inject.Provider<StudentSessionManager> studentSessionManagerProvider) {
    // Adapts each javax.inject provider so the constructor receives only Dagger Provider objects.
    return new MyProfileViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(storageProvider), Providers.asDaggerProvider(studentSessionManagerProvider));
  }

  public static MyProfileViewModel_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<FirebaseStorage> storageProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider) {
    // Dagger providers are passed through unchanged.
    return new MyProfileViewModel_Factory(authProvider, authRepositoryProvider, studentRepositoryProvider, storageProvider, studentSessionManagerProvider);
  }

  public static MyProfileViewModel newInstance(FirebaseAuth auth, AuthRepository authRepository,
      StudentRepository studentRepository, FirebaseStorage storage,
      StudentSessionManager studentSessionManager) {
    // Single construction point, used by get() with freshly resolved values.
    return new MyProfileViewModel(auth, authRepository, studentRepository, storage, studentSessionManager);
  }
}
