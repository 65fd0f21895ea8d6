/*
 * Creates MarkAttendanceViewModel objects from an attendance repository and a batch repository.
 * The factory holds one provider for each, and get() resolves both and passes them to newInstance,
 * which calls the constructor. The create overloads either wrap javax.inject providers or take
 * Dagger providers directly.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.AttendanceRepository;
import com.evnelor.app.domain.repository.BatchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MarkAttendanceViewModel_Factory implements Factory<MarkAttendanceViewModel> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public MarkAttendanceViewModel_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public MarkAttendanceViewModel get() {
    // The attendance provider is resolved before the batch provider; whether each call returns a
    // new object depends on that provider's binding.
    return newInstance(attendanceRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  /**
   * Each javax.inject.Provider is adapted through Providers.asDaggerProvider so the fields always
   * hold Dagger providers.
   */
  public static MarkAttendanceViewModel_Factory create(
      javax.inject.Provider<AttendanceRepository> attendanceRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new MarkAttendanceViewModel_Factory(Providers.asDaggerProvider(attendanceRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  public static MarkAttendanceViewModel_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new MarkAttendanceViewModel_Factory(attendanceRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * Callers can use this to build the view model from dependencies they already hold.
   */
  public static MarkAttendanceViewModel newInstance(AttendanceRepository attendanceRepository,
      BatchRepository batchRepository) {
    return new MarkAttendanceViewModel(attendanceRepository, batchRepository);
  }
}
