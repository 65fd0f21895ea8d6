/*
 * Builds TestDashboardViewModel for Dagger from test, batch and student repository providers. The
 * providers are stored by the constructor or by either create overload, and each get() takes one
 * value from each and passes all three to newInstance. Each call produces a new ViewModel.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.evnelor.app.domain.repository.TestRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TestDashboardViewModel_Factory implements Factory<TestDashboardViewModel> {
  /**
   * The three provider fields are final and fixed at construction; no provided value is kept
   * between get() calls.
   */
  private final Provider<TestRepository> testRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  public TestDashboardViewModel_Factory(Provider<TestRepository> testRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.testRepositoryProvider = testRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public TestDashboardViewModel get() {
    // The call order, test then batch then student, follows the TestDashboardViewModel constructor
    // parameters; reordering here would need a matching change there.
    return newInstance(testRepositoryProvider.get(), batchRepositoryProvider.get(), studentRepositoryProvider.get());
  }

  /**
   * The javax.inject overload wraps each of the three providers with Providers.asDaggerProvider
   * before constructing the factory.
   */
  public static TestDashboardViewModel_Factory create(
      javax.inject.Provider<TestRepository> testRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider) {
    return new TestDashboardViewModel_Factory(Providers.asDaggerProvider(testRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider));
  }

  public static TestDashboardViewModel_Factory create(Provider<TestRepository> testRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new TestDashboardViewModel_Factory(testRepositoryProvider, batchRepositoryProvider, studentRepositoryProvider);
  }

  /**
   * Builds the ViewModel straight from repository instances, bypassing the providers.
   */
  public static TestDashboardViewModel newInstance(TestRepository testRepository,
      BatchRepository batchRepository, StudentRepository studentRepository) {
    return new TestDashboardViewModel(testRepository, batchRepository, studentRepository);
  }
}
