/*
 * Builds AddEditBatchViewModel objects for Dagger. The factory keeps a provider of
 * BatchRepository, and each get call asks that provider for a repository and hands it to
 * newInstance, which runs the constructor. The two create overloads differ only in the provider
 * type they accept.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AddEditBatchViewModel_Factory implements Factory<AddEditBatchViewModel> {
  private final Provider<BatchRepository> batchRepositoryProvider;

  public AddEditBatchViewModel_Factory(Provider<BatchRepository> batchRepositoryProvider) {
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public AddEditBatchViewModel get() {
    // The provider is queried on every call and nothing is stored here, so each get returns a new
    // view model.
    return newInstance(batchRepositoryProvider.get());
  }

  public static AddEditBatchViewModel_Factory create(
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new AddEditBatchViewModel_Factory(Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static AddEditBatchViewModel_Factory create(
      Provider<BatchRepository> batchRepositoryProvider) {
    return new AddEditBatchViewModel_Factory(batchRepositoryProvider);
  }

  public static AddEditBatchViewModel newInstance(BatchRepository batchRepository) {
    return new AddEditBatchViewModel(batchRepository);
  }
}
