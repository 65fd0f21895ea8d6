/*
 * Builds PublicHomeViewModel instances for Dagger. The factory keeps a provider of
 * BatchRepository. Each get() asks that provider for a repository and hands it to newInstance,
 * which calls the view model's constructor. The create overloads take either a javax.inject
 * provider, adapted with Providers.asDaggerProvider, or a Dagger provider used directly.
 */
package com.evnelor.app.presentation.publicinfo;

import com.evnelor.app.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PublicHomeViewModel_Factory implements Factory<PublicHomeViewModel> {
  private final Provider<BatchRepository> batchRepositoryProvider;

  public PublicHomeViewModel_Factory(Provider<BatchRepository> batchRepositoryProvider) {
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public PublicHomeViewModel get() {
    // The repository is requested again on every call, so whether separate instances share it
    // depends on the provider's scope.
    return newInstance(batchRepositoryProvider.get());
  }

  public static PublicHomeViewModel_Factory create(
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new PublicHomeViewModel_Factory(Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static PublicHomeViewModel_Factory create(
      Provider<BatchRepository> batchRepositoryProvider) {
    return new PublicHomeViewModel_Factory(batchRepositoryProvider);
  }

  public static PublicHomeViewModel newInstance(BatchRepository batchRepository) {
    return new PublicHomeViewModel(batchRepository);
  }
}
