/*
 * Builds AdmissionInquiryViewModel instances for Dagger from two providers, one for
 * AdmissionInquiryRepository and one for BatchRepository. Each get() pulls one instance from each
 * provider and passes both to newInstance, which calls the view model's constructor. The create
 * overloads accept either javax.inject providers, which are adapted with
 * Providers.asDaggerProvider, or Dagger providers used as they are.
 */
package com.evnelor.app.presentation.publicinfo;

import com.evnelor.app.domain.repository.AdmissionInquiryRepository;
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
public final class AdmissionInquiryViewModel_Factory implements Factory<AdmissionInquiryViewModel> {
  // Kept unresolved so that each get() asks for a fresh lookup rather than reusing the first
  // repository.
  private final Provider<AdmissionInquiryRepository> inquiryRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public AdmissionInquiryViewModel_Factory(
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.inquiryRepositoryProvider = inquiryRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public AdmissionInquiryViewModel get() {
    // Java evaluates arguments left to right, so the inquiry repository is requested before the
    // batch repository, and the constructor receives them in that order.
    return newInstance(inquiryRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  public static AdmissionInquiryViewModel_Factory create(
      javax.inject.Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    // Each provider is adapted separately, so a mix of scopes among the two providers is kept
    // unchanged.
    return new AdmissionInquiryViewModel_Factory(Providers.asDaggerProvider(inquiryRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static AdmissionInquiryViewModel_Factory create(
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new AdmissionInquiryViewModel_Factory(inquiryRepositoryProvider, batchRepositoryProvider);
  }

  public static AdmissionInquiryViewModel newInstance(AdmissionInquiryRepository inquiryRepository,
      BatchRepository batchRepository) {
    return new AdmissionInquiryViewModel(inquiryRepository, batchRepository);
  }
}
