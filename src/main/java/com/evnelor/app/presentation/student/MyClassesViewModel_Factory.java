/*
 * Creates MyClassesViewModel instances for Dagger from four providers: FirebaseAuth and the
 * student, batch and class schedule repositories. Each get() call reads every provider once, in
 * that order, and passes the results to newInstance, which invokes the constructor with matching
 * positions. One create overload wraps javax.inject providers through Providers.asDaggerProvider,
 * and the other accepts Dagger providers directly. Both end in the public constructor.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.ClassScheduleRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MyClassesViewModel_Factory implements Factory<MyClassesViewModel> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<ClassScheduleRepository> classScheduleRepositoryProvider;

  public MyClassesViewModel_Factory(Provider<FirebaseAuth> authProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider) {
    this.authProvider = authProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.classScheduleRepositoryProvider = classScheduleRepositoryProvider;
  }

  @Override
  public MyClassesViewModel get() {
    // A fresh view model is produced on every call. Sharing of the four dependencies between calls
    // depends only on how the providers are scoped.
    return newInstance(authProvider.get(), studentRepositoryProvider.get(), batchRepositoryProvider.get(), classScheduleRepositoryProvider.get());
  }

  public static MyClassesViewModel_Factory create(
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<ClassScheduleRepository> classScheduleRepositoryProvider) {
    // Wraps each javax.inject provider individually, so the argument order has to match the
    // constructor's parameter order exactly.
    return new MyClassesViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(classScheduleRepositoryProvider));
  }

  public static MyClassesViewModel_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider) {
    return new MyClassesViewModel_Factory(authProvider, studentRepositoryProvider, batchRepositoryProvider, classScheduleRepositoryProvider);
  }

  /**
   * Static constructor shortcut for code that already has the four dependencies and needs no
   * providers.
   */
  public static MyClassesViewModel newInstance(FirebaseAuth auth, StudentRepository studentRepository,
      BatchRepository batchRepository, ClassScheduleRepository classScheduleRepository) {
    return new MyClassesViewModel(auth, studentRepository, batchRepository, classScheduleRepository);
  }
}
