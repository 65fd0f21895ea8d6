/*
 * Builds BatchAttendanceReportViewModel instances for Dagger from three repository providers:
 * attendance, batch and student. The constructor stores the providers, and each get() call draws
 * one value from every provider and passes them to newInstance, so each call produces a new view
 * model. The two static create overloads differ only in the provider type they accept, and both
 * end in the same constructor.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.AttendanceRepository;
import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.StudentRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BatchAttendanceReportViewModel_Factory implements Factory<BatchAttendanceReportViewModel> {
  /**
   * This provider is read on every get() and its result is not cached here, so whether repeated
   * calls share one repository depends only on what the provider itself returns.
   */
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  public BatchAttendanceReportViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
  }

  @Override
  public BatchAttendanceReportViewModel get() {
    // The argument order attendance, batch, student must match newInstance's parameters, which
    // pass straight through to the view model constructor.
    return newInstance(attendanceRepositoryProvider.get(), batchRepositoryProvider.get(), studentRepositoryProvider.get());
  }

  public static BatchAttendanceReportViewModel_Factory create(
      javax.inject.Provider<AttendanceRepository> attendanceRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider) {
    // Each javax.inject.Provider is wrapped by Providers.asDaggerProvider, so the stored fields
    // only ever hold the Dagger Provider type.
    return new BatchAttendanceReportViewModel_Factory(Providers.asDaggerProvider(attendanceRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider));
  }

  public static BatchAttendanceReportViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider) {
    return new BatchAttendanceReportViewModel_Factory(attendanceRepositoryProvider, batchRepositoryProvider, studentRepositoryProvider);
  }

  /**
   * Being static, this lets code that already holds the repositories build the view model without
   * a factory instance.
   */
  public static BatchAttendanceReportViewModel newInstance(AttendanceRepository attendanceRepository,
      BatchRepository batchRepository, StudentRepository studentRepository) {
    return new BatchAttendanceReportViewModel(attendanceRepository, batchRepository, studentRepository);
  }
}
