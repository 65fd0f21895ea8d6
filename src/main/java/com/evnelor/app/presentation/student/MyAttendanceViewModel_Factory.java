/*
 * Creates MyAttendanceViewModel instances for Dagger from four providers: the attendance, student
 * and batch repositories, plus FirebaseAuth. Each get() call reads every provider once, in that
 * order, and passes the values to newInstance, which calls the constructor with the same ordering.
 * Of the two create overloads, one wraps javax.inject providers with Providers.asDaggerProvider
 * and the other stores Dagger providers as given. Both reach the public constructor.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.domain.repository.AttendanceRepository;
import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MyAttendanceViewModel_Factory implements Factory<MyAttendanceViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<FirebaseAuth> authProvider;

  public MyAttendanceViewModel_Factory(Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider, Provider<FirebaseAuth> authProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public MyAttendanceViewModel get() {
    // Each call builds a new view model. Whether the four dependencies are reused across calls is
    // decided by the providers' own scoping, not by this factory.
    return newInstance(attendanceRepositoryProvider.get(), studentRepositoryProvider.get(), batchRepositoryProvider.get(), authProvider.get());
  }

  public static MyAttendanceViewModel_Factory create(
      javax.inject.Provider<AttendanceRepository> attendanceRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<FirebaseAuth> authProvider) {
    // Each javax.inject provider is adapted separately, so the argument positions must stay lined
    // up with the constructor's parameter order.
    return new MyAttendanceViewModel_Factory(Providers.asDaggerProvider(attendanceRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(authProvider));
  }

  public static MyAttendanceViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider, Provider<FirebaseAuth> authProvider) {
    return new MyAttendanceViewModel_Factory(attendanceRepositoryProvider, studentRepositoryProvider, batchRepositoryProvider, authProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold all four
   * dependencies.
   */
  public static MyAttendanceViewModel newInstance(AttendanceRepository attendanceRepository,
      StudentRepository studentRepository, BatchRepository batchRepository, FirebaseAuth auth) {
    return new MyAttendanceViewModel(attendanceRepository, studentRepository, batchRepository, auth);
  }
}
