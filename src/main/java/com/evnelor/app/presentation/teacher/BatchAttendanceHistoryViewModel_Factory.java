/*
 * Builds BatchAttendanceHistoryViewModel objects for Dagger from an AttendanceRepository and a
 * BatchRepository. The factory keeps a provider for each, and get draws one of each and hands
 * them, attendance first and batch second, to newInstance, which runs the constructor. Each create
 * overload takes either javax or Dagger providers and stores the Dagger type.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.AttendanceRepository;
import com.evnelor.app.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BatchAttendanceHistoryViewModel_Factory implements Factory<BatchAttendanceHistoryViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  /**
   * The second dependency; it is passed after the attendance repository in every call below.
   */
  private final Provider<BatchRepository> batchRepositoryProvider;

  public BatchAttendanceHistoryViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public BatchAttendanceHistoryViewModel get() {
    // Both providers are called on every get and nothing is cached here, so each call returns a
    // separate view model.
    return newInstance(attendanceRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  public static BatchAttendanceHistoryViewModel_Factory create(
      javax.inject.Provider<AttendanceRepository> attendanceRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    // Each javax provider goes through Providers.asDaggerProvider, so both overloads produce the
    // same kind of factory.
    return new BatchAttendanceHistoryViewModel_Factory(Providers.asDaggerProvider(attendanceRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static BatchAttendanceHistoryViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new BatchAttendanceHistoryViewModel_Factory(attendanceRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * Static so callers already holding both repositories can build the view model directly; the
   * argument order has to match the constructor's.
   */
  public static BatchAttendanceHistoryViewModel newInstance(
      AttendanceRepository attendanceRepository, BatchRepository batchRepository) {
    return new BatchAttendanceHistoryViewModel(attendanceRepository, batchRepository);
  }
}
