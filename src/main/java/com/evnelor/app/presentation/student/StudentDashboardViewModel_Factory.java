/*
 * Builds a StudentDashboardViewModel for dependency injection from twelve providers, one per
 * constructor dependency. The factory is constructed through either create overload and stores the
 * providers. Each get() then asks every provider for its current value and hands all twelve, in
 * constructor order, to newInstance. newInstance can also be called directly with ready values and
 * skips the providers entirely.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.core.datastore.NotificationPreferences;
import com.evnelor.app.core.notifications.FcmTokenManager;
import com.evnelor.app.core.session.StudentSessionManager;
import com.evnelor.app.domain.repository.AttendanceRepository;
import com.evnelor.app.domain.repository.AuthRepository;
import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.ClassScheduleRepository;
import com.evnelor.app.domain.repository.FeeRepository;
import com.evnelor.app.domain.repository.MaterialRepository;
import com.evnelor.app.domain.repository.NotificationRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.evnelor.app.domain.repository.TestRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Implements Dagger's Factory so the injection graph can ask it for a dashboard view model
 * whenever one is needed.
 */
public final class StudentDashboardViewModel_Factory implements Factory<StudentDashboardViewModel> {
  /**
   * Each field holds a provider rather than a resolved value, so no dependency is looked up until
   * get() runs. Every later get() asks all twelve providers again.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<ClassScheduleRepository> classScheduleRepositoryProvider;

  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<MaterialRepository> materialRepositoryProvider;

  private final Provider<TestRepository> testRepositoryProvider;

  private final Provider<FeeRepository> feeRepositoryProvider;

  private final Provider<NotificationPreferences> notificationPreferencesProvider;

  private final Provider<StudentSessionManager> studentSessionManagerProvider;

  private final Provider<FcmTokenManager> fcmTokenManagerProvider;

  /**
   * Only stores the twelve providers and resolves none of them, so building the factory is cheap.
   * Any provider that fails is reported only when get() calls it.
   */
  public StudentDashboardViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<MaterialRepository> materialRepositoryProvider,
      Provider<TestRepository> testRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.classScheduleRepositoryProvider = classScheduleRepositoryProvider;
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.materialRepositoryProvider = materialRepositoryProvider;
    this.testRepositoryProvider = testRepositoryProvider;
    this.feeRepositoryProvider = feeRepositoryProvider;
    this.notificationPreferencesProvider = notificationPreferencesProvider;
    this.studentSessionManagerProvider = studentSessionManagerProvider;
    this.fcmTokenManagerProvider = fcmTokenManagerProvider;
  }

  @Override
  public StudentDashboardViewModel get() {
    // Calls every provider once and passes the results to newInstance, so each get() returns a new
    // view model object. Whether the repositories inside it are shared between calls depends on
    // how each provider is scoped. The argument order must match newInstance's parameter order.
    return newInstance(authRepositoryProvider.get(), studentRepositoryProvider.get(), batchRepositoryProvider.get(), classScheduleRepositoryProvider.get(), attendanceRepositoryProvider.get(), notificationRepositoryProvider.get(), materialRepositoryProvider.get(), testRepositoryProvider.get(), feeRepositoryProvider.get(), notificationPreferencesProvider.get(), studentSessionManagerProvider.get(), fcmTokenManagerProvider.get());
  }

  /**
   * Accepts plain javax.inject providers, for callers that do not hold Dagger's own Provider type.
   */
  public static StudentDashboardViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      javax.inject.Provider<AttendanceRepository> attendanceRepositoryProvider,
      javax.inject.Provider<NotificationRepository> notificationRepositoryProvider,
      javax.inject.Provider<MaterialRepository> materialRepositoryProvider,
      javax.inject.Provider<TestRepository> testRepositoryProvider,
      javax.inject.Provider<FeeRepository> feeRepositoryProvider,
      javax.inject.Provider<NotificationPreferences> notificationPreferencesProvider,
      javax.inject.Provider<StudentSessionManager> studentSessionManagerProvider,
      javax.inject.Provider<FcmTokenManager> fcmTokenManagerProvider) {
    // Each javax provider is adapted to Dagger's Provider with Providers.asDaggerProvider, in the
    // same positional order the constructor expects.
    return new StudentDashboardViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(classScheduleRepositoryProvider), Providers.asDaggerProvider(attendanceRepositoryProvider), Providers.asDaggerProvider(notificationRepositoryProvider), Providers.asDaggerProvider(materialRepositoryProvider), Providers.asDaggerProvider(testRepositoryProvider), Providers.asDaggerProvider(feeRepositoryProvider), Providers.asDaggerProvider(notificationPreferencesProvider), Providers.asDaggerProvider(studentSessionManagerProvider), Providers.asDaggerProvider(fcmTokenManagerProvider));
  }

  /**
   * Overload for callers that already hold Dagger providers; they are passed straight through
   * without adaptation.
   */
  public static StudentDashboardViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<AttendanceRepository> attendanceRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<MaterialRepository> materialRepositoryProvider,
      Provider<TestRepository> testRepositoryProvider,
      Provider<FeeRepository> feeRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<StudentSessionManager> studentSessionManagerProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    return new StudentDashboardViewModel_Factory(authRepositoryProvider, studentRepositoryProvider, batchRepositoryProvider, classScheduleRepositoryProvider, attendanceRepositoryProvider, notificationRepositoryProvider, materialRepositoryProvider, testRepositoryProvider, feeRepositoryProvider, notificationPreferencesProvider, studentSessionManagerProvider, fcmTokenManagerProvider);
  }

  /**
   * Static so that a view model can be built from already-resolved dependencies without creating a
   * factory. get() funnels through here, so this is the single place that calls the constructor.
   */
  public static StudentDashboardViewModel newInstance(AuthRepository authRepository,
      StudentRepository studentRepository, BatchRepository batchRepository,
      ClassScheduleRepository classScheduleRepository, AttendanceRepository attendanceRepository,
      NotificationRepository notificationRepository, MaterialRepository materialRepository,
      TestRepository testRepository, FeeRepository feeRepository,
      NotificationPreferences notificationPreferences,
      StudentSessionManager studentSessionManager, FcmTokenManager fcmTokenManager) {
    // The parameters are forwarded positionally. Reordering them here or in the view model's
    // constructor must be done in both places.
    return new StudentDashboardViewModel(authRepository, studentRepository, batchRepository, classScheduleRepository, attendanceRepository, notificationRepository, materialRepository, testRepository, feeRepository, notificationPreferences, studentSessionManager, fcmTokenManager);
  }
}
