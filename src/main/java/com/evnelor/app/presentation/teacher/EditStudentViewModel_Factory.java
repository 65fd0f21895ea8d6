/*
 * Builds EditStudentViewModel instances for Dagger from student, batch and fee repository
 * providers kept in final fields. Every get() resolves the three providers in that order and
 * passes the results to newInstance, so each call yields a fresh ViewModel. The javax.inject
 * create overload wraps its arguments, and the other passes Dagger providers straight to the
 * constructor.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.FeeRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EditStudentViewModel_Factory implements Factory<EditStudentViewModel> {
  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<FeeRepository> feeRepositoryProvider;

  public EditStudentViewModel_Factory(Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.feeRepositoryProvider = feeRepositoryProvider;
  }

  @Override
  public EditStudentViewModel get() {
    // Left-to-right evaluation fetches the student repository first, then the batch repository,
    // then the fee repository. A failure in an earlier provider skips the later ones.
    return newInstance(studentRepositoryProvider.get(), batchRepositoryProvider.get(), feeRepositoryProvider.get());
  }

  public static EditStudentViewModel_Factory create(
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<FeeRepository> feeRepositoryProvider) {
    // Providers.asDaggerProvider adapts each javax.inject provider, so both overloads end with the
    // same field types.
    return new EditStudentViewModel_Factory(Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(feeRepositoryProvider));
  }

  public static EditStudentViewModel_Factory create(
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider) {
    return new EditStudentViewModel_Factory(studentRepositoryProvider, batchRepositoryProvider, feeRepositoryProvider);
  }

  /**
   * The parameter order of student, batch, fee must stay aligned with the EditStudentViewModel
   * constructor it calls.
   */
  public static EditStudentViewModel newInstance(StudentRepository studentRepository,
      BatchRepository batchRepository, FeeRepository feeRepository) {
    return new EditStudentViewModel(studentRepository, batchRepository, feeRepository);
  }
}
