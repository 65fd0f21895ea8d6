/*
 * Builds StudentListViewModel for Dagger from a student repository provider and a batch repository
 * provider. Either create overload or the constructor stores the providers, then each get() pulls
 * one repository from each and hands them to newInstance. The result is a new ViewModel on every
 * call.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudentListViewModel_Factory implements Factory<StudentListViewModel> {
  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public StudentListViewModel_Factory(Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public StudentListViewModel get() {
    // The argument order, student repository first and batch repository second, must match the
    // StudentListViewModel constructor that newInstance calls.
    return newInstance(studentRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  /**
   * The javax.inject providers are adapted with Providers.asDaggerProvider before storage; the
   * other overload stores Dagger providers unchanged.
   */
  public static StudentListViewModel_Factory create(
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new StudentListViewModel_Factory(Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static StudentListViewModel_Factory create(
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new StudentListViewModel_Factory(studentRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * Direct construction path that skips the providers and takes ready repository instances.
   */
  public static StudentListViewModel newInstance(StudentRepository studentRepository,
      BatchRepository batchRepository) {
    return new StudentListViewModel(studentRepository, batchRepository);
  }
}
