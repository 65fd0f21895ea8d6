/*
 * Creates AuthViewModel objects for Dagger, wiring in an AuthRepository and a
 * StudentSessionManager. get() draws one value from each provider, repository first, and hands
 * them to newInstance, which calls the constructor in that same argument order. Nothing is stored
 * between calls, so every get() yields a new view model. The create overloads accept javax.inject
 * or Dagger providers and end in the same constructor.
 */
package com.evnelor.app.presentation.auth;

import com.evnelor.app.core.session.StudentSessionManager;
import com.evnelor.app.domain.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  /**
   * Whatever scope these providers carry decides whether repeated get() calls share the repository
   * or session manager.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StudentSessionManager> studentSessionManagerProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.studentSessionManagerProvider = studentSessionManagerProvider;
  }

  @Override
  public AuthViewModel get() {
    return newInstance(authRepositoryProvider.get(), studentSessionManagerProvider.get());
  }

  public static AuthViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<StudentSessionManager> studentSessionManagerProvider) {
    // Each javax.inject provider is wrapped into a Dagger provider before being stored.
    return new AuthViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(studentSessionManagerProvider));
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, studentSessionManagerProvider);
  }

  /**
   * Argument order must match the AuthViewModel constructor: repository, then session manager.
   */
  public static AuthViewModel newInstance(AuthRepository authRepository,
      StudentSessionManager studentSessionManager) {
    return new AuthViewModel(authRepository, studentSessionManager);
  }
}
