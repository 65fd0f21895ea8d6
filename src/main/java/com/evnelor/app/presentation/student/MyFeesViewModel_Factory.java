/*
 * Creates MyFeesViewModel instances for Dagger from a FeeRepository provider and a FirebaseAuth
 * provider. Each get() call reads both providers, repository first, and passes the values to
 * newInstance, which calls the constructor in that order. One create overload wraps javax.inject
 * providers using Providers.asDaggerProvider, and the other stores Dagger providers unchanged.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.domain.repository.FeeRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MyFeesViewModel_Factory implements Factory<MyFeesViewModel> {
  private final Provider<FeeRepository> feeRepositoryProvider;

  private final Provider<FirebaseAuth> authProvider;

  public MyFeesViewModel_Factory(Provider<FeeRepository> feeRepositoryProvider,
      Provider<FirebaseAuth> authProvider) {
    this.feeRepositoryProvider = feeRepositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public MyFeesViewModel get() {
    // Builds a new view model each time. Whether the repository and auth instances are shared
    // depends on the providers' scoping.
    return newInstance(feeRepositoryProvider.get(), authProvider.get());
  }

  public static MyFeesViewModel_Factory create(
      javax.inject.Provider<FeeRepository> feeRepositoryProvider,
      javax.inject.Provider<FirebaseAuth> authProvider) {
    return new MyFeesViewModel_Factory(Providers.asDaggerProvider(feeRepositoryProvider), Providers.asDaggerProvider(authProvider));
  }

  public static MyFeesViewModel_Factory create(Provider<FeeRepository> feeRepositoryProvider,
      Provider<FirebaseAuth> authProvider) {
    return new MyFeesViewModel_Factory(feeRepositoryProvider, authProvider);
  }

  /**
   * Static constructor shortcut for callers that already hold both dependencies.
   */
  public static MyFeesViewModel newInstance(FeeRepository feeRepository, FirebaseAuth auth) {
    return new MyFeesViewModel(feeRepository, auth);
  }
}
