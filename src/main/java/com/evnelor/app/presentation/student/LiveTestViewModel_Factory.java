/*
 * Creates LiveTestViewModel instances for Dagger from a FirebaseAuth provider and a TestRepository
 * provider. Each get() call reads both providers, auth first, and hands the values to newInstance,
 * which calls the constructor in the same order. One create overload wraps javax.inject providers
 * with Providers.asDaggerProvider, and the other keeps Dagger providers unchanged.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.domain.repository.TestRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LiveTestViewModel_Factory implements Factory<LiveTestViewModel> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<TestRepository> testRepositoryProvider;

  public LiveTestViewModel_Factory(Provider<FirebaseAuth> authProvider,
      Provider<TestRepository> testRepositoryProvider) {
    this.authProvider = authProvider;
    this.testRepositoryProvider = testRepositoryProvider;
  }

  @Override
  public LiveTestViewModel get() {
    // Each call builds a new view model, and whether the dependencies are shared between calls
    // depends on the providers' scoping.
    return newInstance(authProvider.get(), testRepositoryProvider.get());
  }

  public static LiveTestViewModel_Factory create(
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<TestRepository> testRepositoryProvider) {
    return new LiveTestViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(testRepositoryProvider));
  }

  public static LiveTestViewModel_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<TestRepository> testRepositoryProvider) {
    return new LiveTestViewModel_Factory(authProvider, testRepositoryProvider);
  }

  /**
   * Static constructor shortcut for callers that already hold both dependencies.
   */
  public static LiveTestViewModel newInstance(FirebaseAuth auth, TestRepository testRepository) {
    return new LiveTestViewModel(auth, testRepository);
  }
}
