/*
 * Builds AdmissionInquiriesViewModel objects for Dagger from one AdmissionInquiryRepository. The
 * factory keeps a provider of that repository, and get draws a repository from it and passes it to
 * newInstance, which runs the constructor. The two create overloads accept javax or Dagger
 * providers and converge on the Dagger type.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.AdmissionInquiryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdmissionInquiriesViewModel_Factory implements Factory<AdmissionInquiriesViewModel> {
  private final Provider<AdmissionInquiryRepository> inquiryRepositoryProvider;

  public AdmissionInquiriesViewModel_Factory(
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider) {
    this.inquiryRepositoryProvider = inquiryRepositoryProvider;
  }

  @Override
  public AdmissionInquiriesViewModel get() {
    // The provider is called each time and nothing is held, so every get builds a separate view
    // model.
    return newInstance(inquiryRepositoryProvider.get());
  }

  public static AdmissionInquiriesViewModel_Factory create(
      javax.inject.Provider<AdmissionInquiryRepository> inquiryRepositoryProvider) {
    // The javax provider is adapted with Providers.asDaggerProvider so the constructor receives
    // the Dagger provider type.
    return new AdmissionInquiriesViewModel_Factory(Providers.asDaggerProvider(inquiryRepositoryProvider));
  }

  public static AdmissionInquiriesViewModel_Factory create(
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider) {
    return new AdmissionInquiriesViewModel_Factory(inquiryRepositoryProvider);
  }

  public static AdmissionInquiriesViewModel newInstance(
      AdmissionInquiryRepository inquiryRepository) {
    return new AdmissionInquiriesViewModel(inquiryRepository);
  }
}
