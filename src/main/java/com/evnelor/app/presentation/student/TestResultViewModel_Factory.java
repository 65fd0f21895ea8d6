/*
 * Builds a TestResultViewModel from four providers: FirebaseAuth, the test and student
 * repositories, and the student session manager. A create overload stores the providers. Each
 * get() resolves all four and passes them in constructor order to newInstance. Unlike the other
 * student view models here, this one receives FirebaseAuth itself rather than an auth repository.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.core.session.StudentSessionManager;
import com.evnelor.app.domain.repository.StudentRepository;
import com.evnelor.app.domain.repository.TestRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TestResultViewModel_Factory implements Factory<TestResultViewModel> {
  /**
   * Supplies the FirebaseAuth instance directly; which instance it returns depends on the binding
   * behind this provider.
   */
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<TestRepository> testRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<StudentSessionManager> studentSessionManagerProvider;

  public TestResultViewModel_Factory(Provider<FirebaseAuth> authProvider,
      Provider<TestRepository> testRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider) {
    this.authProvider = authProvider;
    this.testRepositoryProvider = testRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.studentSessionManagerProvider = studentSessionManagerProvider;
  }

  @Override
  public TestResultViewModel get() {
    // Every call resolves all four providers and builds a new view model. The argument order must
    // match newInstance.
    return newInstance(authProvider.get(), testRepositoryProvider.get(), studentRepositoryProvider.get(), studentSessionManagerProvider.get());
  }

  public static TestResultViewModel_Factory create(javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<TestRepository> testRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<StudentSessionManager> studentSessionManagerProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider before it is stored,
    // in constructor order.
    return new TestResultViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(testRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(studentSessionManagerProvider));
  }

  /**
   * Takes Dagger providers as they are, without adaptation.
   */
  public static TestResultViewModel_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<TestRepository> testRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider) {
    return new TestResultViewModel_Factory(authProvider, testRepositoryProvider, studentRepositoryProvider, studentSessionManagerProvider);
  }

  /**
   * Constructs the view model directly from resolved values; get() uses this same path, so the
   * constructor is called only here.
   */
  public static TestResultViewModel newInstance(FirebaseAuth auth, TestRepository testRepository,
      StudentRepository studentRepository, StudentSessionManager studentSessionManager) {
    return new TestResultViewModel(auth, testRepository, studentRepository, studentSessionManager);
  }
}
