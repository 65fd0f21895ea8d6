/*
 * Builds TestsHubViewModel for Dagger from a test repository provider and a batch repository
 * provider. Once the providers are stored, each get() asks each of them for a value and passes
 * both to newInstance, so every call creates a new ViewModel.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.TestRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TestsHubViewModel_Factory implements Factory<TestsHubViewModel> {
  private final Provider<TestRepository> testRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public TestsHubViewModel_Factory(Provider<TestRepository> testRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.testRepositoryProvider = testRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public TestsHubViewModel get() {
    // Providers are queried again on each call; whether the same repository objects reach
    // different ViewModels depends on their providers' scope.
    return newInstance(testRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  /**
   * The javax.inject overload adapts both providers through Providers.asDaggerProvider; the other
   * overload stores them as given.
   */
  public static TestsHubViewModel_Factory create(
      javax.inject.Provider<TestRepository> testRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new TestsHubViewModel_Factory(Providers.asDaggerProvider(testRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static TestsHubViewModel_Factory create(Provider<TestRepository> testRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new TestsHubViewModel_Factory(testRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * Static constructor path for callers that already hold both repository instances.
   */
  public static TestsHubViewModel newInstance(TestRepository testRepository,
      BatchRepository batchRepository) {
    return new TestsHubViewModel(testRepository, batchRepository);
  }
}
