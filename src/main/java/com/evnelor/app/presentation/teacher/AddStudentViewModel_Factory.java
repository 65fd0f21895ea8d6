/*
 * Builds AddStudentViewModel objects for Dagger from two dependencies, an AuthRepository and a
 * BatchRepository. The factory stores a provider for each, and get pulls one value from each
 * provider and passes both to newInstance, which calls the constructor. The create overloads
 * accept either javax or Dagger providers and end up storing Dagger ones.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.AuthRepository;
import com.evnelor.app.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AddStudentViewModel_Factory implements Factory<AddStudentViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public AddStudentViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public AddStudentViewModel get() {
    // Both providers are called on every get, auth first and batch second, and nothing is cached,
    // so each call yields a fresh view model.
    return newInstance(authRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  public static AddStudentViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    // Each javax provider is wrapped by Providers.asDaggerProvider, so this overload builds the
    // same kind of factory as the one below.
    return new AddStudentViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static AddStudentViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new AddStudentViewModel_Factory(authRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * Static so a caller that already holds both repositories can skip the providers; the argument
   * order must follow the constructor's.
   */
  public static AddStudentViewModel newInstance(AuthRepository authRepository,
      BatchRepository batchRepository) {
    return new AddStudentViewModel(authRepository, batchRepository);
  }
}
