/*
 * Builds a StudentFeePaymentViewModel from three providers, one each for auth, student and fee
 * repositories. Either create overload stores the providers. Each get() resolves all three and
 * passes them, in order, to newInstance, which calls the constructor.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.domain.repository.AuthRepository;
import com.evnelor.app.domain.repository.FeeRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Holds providers rather than resolved repositories, so nothing is looked up until get() is
 * called.
 */
public final class StudentFeePaymentViewModel_Factory implements Factory<StudentFeePaymentViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<FeeRepository> feeRepositoryProvider;

  public StudentFeePaymentViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.feeRepositoryProvider = feeRepositoryProvider;
  }

  @Override
  public StudentFeePaymentViewModel get() {
    // Resolves the three providers afresh on every call, so each call returns a new view model.
    // The argument order matches newInstance.
    return newInstance(authRepositoryProvider.get(), studentRepositoryProvider.get(), feeRepositoryProvider.get());
  }

  public static StudentFeePaymentViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<FeeRepository> feeRepositoryProvider) {
    // Adapts each javax.inject provider with Providers.asDaggerProvider, keeping the constructor's
    // argument order.
    return new StudentFeePaymentViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(feeRepositoryProvider));
  }

  public static StudentFeePaymentViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider) {
    return new StudentFeePaymentViewModel_Factory(authRepositoryProvider, studentRepositoryProvider, feeRepositoryProvider);
  }

  /**
   * Static path that builds the view model directly from resolved repositories; get() also ends up
   * here.
   */
  public static StudentFeePaymentViewModel newInstance(AuthRepository authRepository,
      StudentRepository studentRepository, FeeRepository feeRepository) {
    return new StudentFeePaymentViewModel(authRepository, studentRepository, feeRepository);
  }
}
