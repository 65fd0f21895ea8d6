/*
 * Builds SplashViewModel instances for Dagger. The factory keeps one provider per constructor
 * dependency, and each get() call takes a value from both providers and passes them, in
 * constructor order, to newInstance. The two static create overloads differ only in the provider
 * type they accept: javax.inject providers are wrapped first, while Dagger providers are stored as
 * given.
 */
package com.evnelor.app.presentation.splash;

import com.evnelor.app.domain.repository.AppVersionRepository;
import com.evnelor.app.domain.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AppVersionRepository> appVersionRepositoryProvider;

  public SplashViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.appVersionRepositoryProvider = appVersionRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // The providers are queried on every call, so whether the repositories are shared between view
    // models depends on how those providers are scoped, not on this factory.
    return newInstance(authRepositoryProvider.get(), appVersionRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<AppVersionRepository> appVersionRepositoryProvider) {
    // Adapts each javax.inject provider to Dagger's Provider type before storing it.
    return new SplashViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(appVersionRepositoryProvider));
  }

  public static SplashViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    return new SplashViewModel_Factory(authRepositoryProvider, appVersionRepositoryProvider);
  }

  /**
   * Calls the constructor directly, so callers that already hold both repositories can skip the
   * providers.
   */
  public static SplashViewModel newInstance(AuthRepository authRepository,
      AppVersionRepository appVersionRepository) {
    return new SplashViewModel(authRepository, appVersionRepository);
  }
}
