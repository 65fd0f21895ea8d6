/*
 * Builds FeeManagementHubViewModel instances for Dagger from fee, student and batch repository
 * providers. The providers are captured at construction, and get() resolves each one per call
 * before newInstance calls the constructor. One create overload accepts javax.inject providers and
 * adapts them, while the other takes Dagger providers unchanged.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.FeeRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FeeManagementHubViewModel_Factory implements Factory<FeeManagementHubViewModel> {
  private final Provider<FeeRepository> feeRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public FeeManagementHubViewModel_Factory(Provider<FeeRepository> feeRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.feeRepositoryProvider = feeRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public FeeManagementHubViewModel get() {
    // The fee repository is resolved first, then the student repository, then the batch
    // repository. This order differs from EditStudentViewModel_Factory, so copy argument lists
    // with care.
    return newInstance(feeRepositoryProvider.get(), studentRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  public static FeeManagementHubViewModel_Factory create(
      javax.inject.Provider<FeeRepository> feeRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    // Each javax.inject provider passes through Providers.asDaggerProvider before it is stored.
    return new FeeManagementHubViewModel_Factory(Providers.asDaggerProvider(feeRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static FeeManagementHubViewModel_Factory create(
      Provider<FeeRepository> feeRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new FeeManagementHubViewModel_Factory(feeRepositoryProvider, studentRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * The repositories are passed positionally to the constructor in fee, student, batch order.
   * Keeping newInstance static lets it be called without a factory instance.
   */
  public static FeeManagementHubViewModel newInstance(FeeRepository feeRepository,
      StudentRepository studentRepository, BatchRepository batchRepository) {
    return new FeeManagementHubViewModel(feeRepository, studentRepository, batchRepository);
  }
}
