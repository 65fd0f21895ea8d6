/*
 * Builds ForceUpdateViewModel instances for Dagger. The factory keeps a provider of
 * AppVersionRepository. Each get() asks that provider for a repository and passes it to
 * newInstance, which calls the view model's constructor. The two create overloads take either a
 * javax.inject provider or a Dagger provider, and the javax one is adapted with
 * Providers.asDaggerProvider first.
 */
package com.evnelor.app.presentation.forceupdate;

import com.evnelor.app.domain.repository.AppVersionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ForceUpdateViewModel_Factory implements Factory<ForceUpdateViewModel> {
  private final Provider<AppVersionRepository> appVersionRepositoryProvider;

  public ForceUpdateViewModel_Factory(
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    this.appVersionRepositoryProvider = appVersionRepositoryProvider;
  }

  @Override
  public ForceUpdateViewModel get() {
    // The repository is requested again on every call, so whether separate view models share one
    // repository depends on how the provider is scoped.
    return newInstance(appVersionRepositoryProvider.get());
  }

  public static ForceUpdateViewModel_Factory create(
      javax.inject.Provider<AppVersionRepository> appVersionRepositoryProvider) {
    return new ForceUpdateViewModel_Factory(Providers.asDaggerProvider(appVersionRepositoryProvider));
  }

  public static ForceUpdateViewModel_Factory create(
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    return new ForceUpdateViewModel_Factory(appVersionRepositoryProvider);
  }

  public static ForceUpdateViewModel newInstance(AppVersionRepository appVersionRepository) {
    return new ForceUpdateViewModel(appVersionRepository);
  }
}
