/*
 * Builds StudentFeeDetailViewModel for Dagger from a fee repository provider and a student
 * repository provider. The constructor or either create overload stores the providers, and each
 * get() call takes one value from each and passes both to newInstance. Every call therefore
 * returns a new ViewModel.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.FeeRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudentFeeDetailViewModel_Factory implements Factory<StudentFeeDetailViewModel> {
  private final Provider<FeeRepository> feeRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  public StudentFeeDetailViewModel_Factory(Provider<FeeRepository> feeRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.feeRepositoryProvider = feeRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public StudentFeeDetailViewModel get() {
    // Both providers are asked again on each call, in constructor-argument order, so whether
    // repositories are shared between ViewModels depends on how those providers are scoped.
    return newInstance(feeRepositoryProvider.get(), studentRepositoryProvider.get());
  }

  /**
   * The javax.inject overload wraps each provider with Providers.asDaggerProvider, so the stored
   * fields always have the Dagger type.
   */
  public static StudentFeeDetailViewModel_Factory create(
      javax.inject.Provider<FeeRepository> feeRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider) {
    return new StudentFeeDetailViewModel_Factory(Providers.asDaggerProvider(feeRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider));
  }

  public static StudentFeeDetailViewModel_Factory create(
      Provider<FeeRepository> feeRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new StudentFeeDetailViewModel_Factory(feeRepositoryProvider, studentRepositoryProvider);
  }

  /**
   * Static, so callers that already hold repository instances can build the ViewModel without any
   * providers.
   */
  public static StudentFeeDetailViewModel newInstance(FeeRepository feeRepository,
      StudentRepository studentRepository) {
    return new StudentFeeDetailViewModel(feeRepository, studentRepository);
  }
}
