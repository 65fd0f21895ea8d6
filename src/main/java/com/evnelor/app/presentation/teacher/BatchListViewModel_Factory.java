/*
 * Builds BatchListViewModel from a single BatchRepository provider. Each get() draws a value from
 * that provider and hands it to newInstance, and the create overloads accept either a javax.inject
 * or a Dagger provider.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BatchListViewModel_Factory implements Factory<BatchListViewModel> {
  private final Provider<BatchRepository> batchRepositoryProvider;

  public BatchListViewModel_Factory(Provider<BatchRepository> batchRepositoryProvider) {
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public BatchListViewModel get() {
    // A new view model is created per call, and nothing is kept between calls.
    return newInstance(batchRepositoryProvider.get());
  }

  public static BatchListViewModel_Factory create(
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    // The javax.inject provider is adapted first, so the constructor only needs to handle one
    // provider type.
    return new BatchListViewModel_Factory(Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static BatchListViewModel_Factory create(
      Provider<BatchRepository> batchRepositoryProvider) {
    return new BatchListViewModel_Factory(batchRepositoryProvider);
  }

  public static BatchListViewModel newInstance(BatchRepository batchRepository) {
    return new BatchListViewModel(batchRepository);
  }
}
