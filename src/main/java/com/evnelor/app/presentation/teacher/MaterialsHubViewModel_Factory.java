/*
 * Creates MaterialsHubViewModel objects from a material repository and a batch repository. get()
 * resolves both providers in that order and passes the results to newInstance, which calls the
 * constructor. The two create overloads differ only in whether javax.inject providers must first
 * be wrapped as Dagger providers.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.MaterialRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MaterialsHubViewModel_Factory implements Factory<MaterialsHubViewModel> {
  private final Provider<MaterialRepository> materialRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public MaterialsHubViewModel_Factory(Provider<MaterialRepository> materialRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.materialRepositoryProvider = materialRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public MaterialsHubViewModel get() {
    // Each call to get() queries both providers again, so the view model receives whatever those
    // bindings return at that moment.
    return newInstance(materialRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  /**
   * The providers are wrapped with Providers.asDaggerProvider; the field types accept only Dagger
   * providers.
   */
  public static MaterialsHubViewModel_Factory create(
      javax.inject.Provider<MaterialRepository> materialRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new MaterialsHubViewModel_Factory(Providers.asDaggerProvider(materialRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static MaterialsHubViewModel_Factory create(
      Provider<MaterialRepository> materialRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new MaterialsHubViewModel_Factory(materialRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * The parameter order, material repository then batch repository, must match the constructor's.
   */
  public static MaterialsHubViewModel newInstance(MaterialRepository materialRepository,
      BatchRepository batchRepository) {
    return new MaterialsHubViewModel(materialRepository, batchRepository);
  }
}
