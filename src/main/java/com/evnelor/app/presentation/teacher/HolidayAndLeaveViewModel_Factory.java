/*
 * Creates HolidayAndLeaveViewModel objects for Dagger. The factory keeps one provider for each
 * constructor dependency: attendance, batch and student repositories plus a FirebaseAuth. Each
 * get() call asks every provider for a value and hands the four values to newInstance, which calls
 * the constructor. The two create overloads differ only in the provider type they accept. The only
 * state is the four final provider fields, so any sharing or caching of dependencies is decided by
 * the providers.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.AttendanceRepository;
import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class HolidayAndLeaveViewModel_Factory implements Factory<HolidayAndLeaveViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<FirebaseAuth> authProvider;

  public HolidayAndLeaveViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider, Provider<FirebaseAuth> authProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.authProvider = authProvider;
  }

  @Override
  public HolidayAndLeaveViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // attendance, batch, student, auth on every call.
    return newInstance(attendanceRepositoryProvider.get(), batchRepositoryProvider.get(), studentRepositoryProvider.get(), authProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments; each one is wrapped with
   * Providers.asDaggerProvider before it is stored.
   */
  public static HolidayAndLeaveViewModel_Factory create(
      javax.inject.Provider<AttendanceRepository> attendanceRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<FirebaseAuth> authProvider) {
    return new HolidayAndLeaveViewModel_Factory(Providers.asDaggerProvider(attendanceRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(authProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping.
   */
  public static HolidayAndLeaveViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider, Provider<FirebaseAuth> authProvider) {
    return new HolidayAndLeaveViewModel_Factory(attendanceRepositoryProvider, batchRepositoryProvider, studentRepositoryProvider, authProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, with no providers involved; the
   * argument order matches the constructor's.
   */
  public static HolidayAndLeaveViewModel newInstance(AttendanceRepository attendanceRepository,
      BatchRepository batchRepository, StudentRepository studentRepository,
      FirebaseAuth auth) {
    return new HolidayAndLeaveViewModel(attendanceRepository, batchRepository, studentRepository, auth);
  }
}
