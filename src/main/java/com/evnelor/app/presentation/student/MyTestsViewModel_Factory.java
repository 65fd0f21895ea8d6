/*
 * Builds MyTestsViewModel instances for Dagger from three providers: auth, student repository and
 * test repository. get() resolves all three on each call and constructs a new view model through
 * newInstance. The create overloads accept either javax.inject providers, which are wrapped, or
 * Dagger providers, which are used as given.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.domain.repository.StudentRepository;
import com.evnelor.app.domain.repository.TestRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MyTestsViewModel_Factory implements Factory<MyTestsViewModel> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<TestRepository> testRepositoryProvider;

  public MyTestsViewModel_Factory(Provider<FirebaseAuth> authProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<TestRepository> testRepositoryProvider) {
    this.authProvider = authProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.testRepositoryProvider = testRepositoryProvider;
  }

  @Override
  public MyTestsViewModel get() {
    // All three providers are called afresh on every call, in parameter order, before the
    // constructor runs.
    return newInstance(authProvider.get(), studentRepositoryProvider.get(), testRepositoryProvider.get());
  }

  public static MyTestsViewModel_Factory create(javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<TestRepository> testRepositoryProvider) {
    // Wraps each javax.inject provider with Providers.asDaggerProvider to match the constructor's
    // Dagger Provider parameters.
    return new MyTestsViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(testRepositoryProvider));
  }

  public static MyTestsViewModel_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<TestRepository> testRepositoryProvider) {
    return new MyTestsViewModel_Factory(authProvider, studentRepositoryProvider, testRepositoryProvider);
  }

  public static MyTestsViewModel newInstance(FirebaseAuth auth,
      StudentRepository studentRepository, TestRepository testRepository) {
    // Direct construction from resolved values.
    return new MyTestsViewModel(auth, studentRepository, testRepository);
  }
}
