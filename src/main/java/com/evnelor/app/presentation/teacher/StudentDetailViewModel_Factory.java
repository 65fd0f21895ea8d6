/*
 * Creates StudentDetailViewModel objects from student, fee and batch repositories. The factory
 * holds one provider for each, and get() resolves all three and passes them to newInstance, which
 * calls the constructor. The create overloads accept either javax.inject providers, which are
 * wrapped with Providers.asDaggerProvider, or Dagger providers, which are stored as given. Apart
 * from these three final fields the factory keeps no state, so each get() depends only on what the
 * providers return.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.FeeRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudentDetailViewModel_Factory implements Factory<StudentDetailViewModel> {
  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<FeeRepository> feeRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public StudentDetailViewModel_Factory(Provider<StudentRepository> studentRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.feeRepositoryProvider = feeRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public StudentDetailViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in the order student,
    // fee, batch; if one throws, the later providers are not called.
    return newInstance(studentRepositoryProvider.get(), feeRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  /**
   * Each javax.inject.Provider is wrapped so that all three fields hold Dagger providers.
   */
  public static StudentDetailViewModel_Factory create(
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<FeeRepository> feeRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new StudentDetailViewModel_Factory(Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(feeRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  /**
   * Stores the Dagger providers unchanged.
   */
  public static StudentDetailViewModel_Factory create(
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new StudentDetailViewModel_Factory(studentRepositoryProvider, feeRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * Lets a caller build the view model from resolved repositories; the parameter order must match
   * the constructor's student, fee, batch order.
   */
  public static StudentDetailViewModel newInstance(StudentRepository studentRepository,
      FeeRepository feeRepository, BatchRepository batchRepository) {
    return new StudentDetailViewModel(studentRepository, feeRepository, batchRepository);
  }
}
