/*
 * Builds AdmissionInquiryDetailViewModel objects for Dagger from an AdmissionInquiryRepository and
 * a SavedStateHandle. The factory stores a provider for each, and get takes one value from each
 * and passes the repository first and the handle second to newInstance, which calls the
 * constructor. The create overloads accept javax or Dagger providers and end up storing Dagger
 * ones.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.SavedStateHandle;

import com.evnelor.app.domain.repository.AdmissionInquiryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdmissionInquiryDetailViewModel_Factory implements Factory<AdmissionInquiryDetailViewModel> {
  private final Provider<AdmissionInquiryRepository> inquiryRepositoryProvider;

  /**
   * Supplies the SavedStateHandle that goes into the view model's constructor alongside the
   * repository.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AdmissionInquiryDetailViewModel_Factory(
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.inquiryRepositoryProvider = inquiryRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AdmissionInquiryDetailViewModel get() {
    // Both providers are called on every get and nothing is kept here, so each call constructs a
    // new view model.
    return newInstance(inquiryRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static AdmissionInquiryDetailViewModel_Factory create(
      javax.inject.Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    // Both javax providers are wrapped with Providers.asDaggerProvider, so this overload builds
    // the same kind of factory as the one that takes Dagger providers.
    return new AdmissionInquiryDetailViewModel_Factory(Providers.asDaggerProvider(inquiryRepositoryProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static AdmissionInquiryDetailViewModel_Factory create(
      Provider<AdmissionInquiryRepository> inquiryRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AdmissionInquiryDetailViewModel_Factory(inquiryRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Static so a caller that already has a repository and a handle can construct the view model
   * without providers; the parameter order must match the constructor's.
   */
  public static AdmissionInquiryDetailViewModel newInstance(
      AdmissionInquiryRepository inquiryRepository, SavedStateHandle savedStateHandle) {
    return new AdmissionInquiryDetailViewModel(inquiryRepository, savedStateHandle);
  }
}
