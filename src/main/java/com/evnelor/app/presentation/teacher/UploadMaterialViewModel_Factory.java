/*
 * Supplies UploadMaterialViewModel instances to Dagger. The factory stores providers for
 * MaterialRepository and BatchRepository, and each get resolves both and hands them to
 * newInstance, which calls the constructor. The create overloads take either javax.inject or
 * Dagger providers, converting the former with Providers.asDaggerProvider.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.MaterialRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadMaterialViewModel_Factory implements Factory<UploadMaterialViewModel> {
  private final Provider<MaterialRepository> materialRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public UploadMaterialViewModel_Factory(Provider<MaterialRepository> materialRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.materialRepositoryProvider = materialRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public UploadMaterialViewModel get() {
    // Java evaluates arguments left to right, so the material repository is obtained before the
    // batch repository. Neither is cached here, so every get asks both providers again.
    return newInstance(materialRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  public static UploadMaterialViewModel_Factory create(
      javax.inject.Provider<MaterialRepository> materialRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new UploadMaterialViewModel_Factory(Providers.asDaggerProvider(materialRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static UploadMaterialViewModel_Factory create(
      Provider<MaterialRepository> materialRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new UploadMaterialViewModel_Factory(materialRepositoryProvider, batchRepositoryProvider);
  }

  // Static, so callers holding ready repositories can build the view model without a factory. The
  // argument order must match the constructor.
  public static UploadMaterialViewModel newInstance(MaterialRepository materialRepository,
      BatchRepository batchRepository) {
    return new UploadMaterialViewModel(materialRepository, batchRepository);
  }
}
