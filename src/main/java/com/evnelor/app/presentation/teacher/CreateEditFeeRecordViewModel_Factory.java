/*
 * Builds CreateEditFeeRecordViewModel for Dagger from a fee repository provider and a student
 * repository provider. The constructor stores both; each get() draws one value from each and
 * passes them to newInstance, so each call returns a new view model. The two create overloads
 * differ only in the provider type they accept, and javax.inject providers are adapted to the
 * Dagger type first.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.FeeRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CreateEditFeeRecordViewModel_Factory implements Factory<CreateEditFeeRecordViewModel> {
  /**
   * Read on every get(); the provider, not this factory, decides whether the same fee repository
   * comes back each time.
   */
  private final Provider<FeeRepository> feeRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  public CreateEditFeeRecordViewModel_Factory(Provider<FeeRepository> feeRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.feeRepositoryProvider = feeRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public CreateEditFeeRecordViewModel get() {
    // The fee repository comes first and the student repository second, matching the order of
    // newInstance and the view model constructor.
    return newInstance(feeRepositoryProvider.get(), studentRepositoryProvider.get());
  }

  public static CreateEditFeeRecordViewModel_Factory create(
      javax.inject.Provider<FeeRepository> feeRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider) {
    // Each javax.inject provider is adapted by Providers.asDaggerProvider, so both fields hold
    // only Dagger providers.
    return new CreateEditFeeRecordViewModel_Factory(Providers.asDaggerProvider(feeRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider));
  }

  public static CreateEditFeeRecordViewModel_Factory create(
      Provider<FeeRepository> feeRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new CreateEditFeeRecordViewModel_Factory(feeRepositoryProvider, studentRepositoryProvider);
  }

  /**
   * Static, so the view model can be constructed directly from two repositories without any
   * provider.
   */
  public static CreateEditFeeRecordViewModel newInstance(FeeRepository feeRepository,
      StudentRepository studentRepository) {
    return new CreateEditFeeRecordViewModel(feeRepository, studentRepository);
  }
}
