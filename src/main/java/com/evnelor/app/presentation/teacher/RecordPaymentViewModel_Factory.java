/*
 * Creates RecordPaymentViewModel objects from a single fee repository. get() resolves the stored
 * provider and passes the result to newInstance, which calls the constructor.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.FeeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RecordPaymentViewModel_Factory implements Factory<RecordPaymentViewModel> {
  private final Provider<FeeRepository> feeRepositoryProvider;

  public RecordPaymentViewModel_Factory(Provider<FeeRepository> feeRepositoryProvider) {
    this.feeRepositoryProvider = feeRepositoryProvider;
  }

  @Override
  public RecordPaymentViewModel get() {
    // The provider is queried on every call, so the binding decides whether the repository is
    // shared.
    return newInstance(feeRepositoryProvider.get());
  }

  /**
   * Wraps the javax.inject.Provider with Providers.asDaggerProvider to match the field type.
   */
  public static RecordPaymentViewModel_Factory create(
      javax.inject.Provider<FeeRepository> feeRepositoryProvider) {
    return new RecordPaymentViewModel_Factory(Providers.asDaggerProvider(feeRepositoryProvider));
  }

  public static RecordPaymentViewModel_Factory create(
      Provider<FeeRepository> feeRepositoryProvider) {
    return new RecordPaymentViewModel_Factory(feeRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository the caller already has.
   */
  public static RecordPaymentViewModel newInstance(FeeRepository feeRepository) {
    return new RecordPaymentViewModel(feeRepository);
  }
}
