/*
 * Builds CreateEditTestViewModel instances for Dagger. The test and batch repository providers are
 * stored when the factory is made, and each get() resolves both and passes them to newInstance,
 * which calls the constructor. The create overloads accept either javax.inject or Dagger providers
 * and wrap the former, so the fields always hold Dagger providers.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.TestRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CreateEditTestViewModel_Factory implements Factory<CreateEditTestViewModel> {
  private final Provider<TestRepository> testRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public CreateEditTestViewModel_Factory(Provider<TestRepository> testRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.testRepositoryProvider = testRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public CreateEditTestViewModel get() {
    // Arguments are evaluated left to right, so the test repository is fetched before the batch
    // repository. Each call returns a new ViewModel.
    return newInstance(testRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  public static CreateEditTestViewModel_Factory create(
      javax.inject.Provider<TestRepository> testRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new CreateEditTestViewModel_Factory(Providers.asDaggerProvider(testRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static CreateEditTestViewModel_Factory create(
      Provider<TestRepository> testRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new CreateEditTestViewModel_Factory(testRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * This is static, so code that already holds both repositories can build the ViewModel without a
   * factory instance.
   */
  public static CreateEditTestViewModel newInstance(TestRepository testRepository,
      BatchRepository batchRepository) {
    return new CreateEditTestViewModel(testRepository, batchRepository);
  }
}
