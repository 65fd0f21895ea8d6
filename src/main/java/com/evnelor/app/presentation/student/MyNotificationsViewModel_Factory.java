/*
 * Builds MyNotificationsViewModel instances for Dagger from six dependency providers: auth,
 * notification repository, student repository, batch repository, notification preferences and FCM
 * token manager. get() resolves each provider once per call and hands the values to newInstance,
 * which calls the view model's constructor. The create overload taking javax.inject providers
 * adapts them with Providers.asDaggerProvider. The other overload passes Dagger providers straight
 * to the constructor.
 */
package com.evnelor.app.presentation.student;

import com.evnelor.app.core.datastore.NotificationPreferences;
import com.evnelor.app.core.notifications.FcmTokenManager;
import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.NotificationRepository;
import com.evnelor.app.domain.repository.StudentRepository;
import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Holds nothing but the six providers, so a single factory can build many view models, each a new
 * object.
 */
public final class MyNotificationsViewModel_Factory implements Factory<MyNotificationsViewModel> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<StudentRepository> studentRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<NotificationPreferences> notificationPreferencesProvider;

  private final Provider<FcmTokenManager> fcmTokenManagerProvider;

  public MyNotificationsViewModel_Factory(Provider<FirebaseAuth> authProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    // Providers are stored without being invoked; resolution is deferred until get() is called.
    this.authProvider = authProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.studentRepositoryProvider = studentRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.notificationPreferencesProvider = notificationPreferencesProvider;
    this.fcmTokenManagerProvider = fcmTokenManagerProvider;
  }

  @Override
  public MyNotificationsViewModel get() {
    // Each call invokes all six providers again in parameter order, so a provider that fails stops
    // construction before the view model exists. Whether instances such as the token manager are
    // shared across view models depends on the scoping of the corresponding provider.
    return newInstance(authProvider.get(), notificationRepositoryProvider.get(), studentRepositoryProvider.get(), batchRepositoryProvider.get(), notificationPreferencesProvider.get(), fcmTokenManagerProvider.get());
  }

  public static MyNotificationsViewModel_Factory create(
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<NotificationRepository> notificationRepositoryProvider,
      javax.inject.Provider<StudentRepository> studentRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<NotificationPreferences> notificationPreferencesProvider,
      javax.inject.Provider<FcmTokenManager> fcmTokenManagerProvider) {
    // Adapts every javax.inject provider to the Dagger Provider type the instance constructor
    // requires.
    return new MyNotificationsViewModel_Factory(Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(notificationRepositoryProvider), Providers.asDaggerProvider(studentRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(notificationPreferencesProvider), Providers.asDaggerProvider(fcmTokenManagerProvider));
  }

  public static MyNotificationsViewModel_Factory create(Provider<FirebaseAuth> authProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<StudentRepository> studentRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<FcmTokenManager> fcmTokenManagerProvider) {
    // Overload for Dagger providers, which are used as given.
    return new MyNotificationsViewModel_Factory(authProvider, notificationRepositoryProvider, studentRepositoryProvider, batchRepositoryProvider, notificationPreferencesProvider, fcmTokenManagerProvider);
  }

  public static MyNotificationsViewModel newInstance(FirebaseAuth auth,
      NotificationRepository notificationRepository, StudentRepository studentRepository,
      BatchRepository batchRepository, NotificationPreferences notificationPreferences,
      FcmTokenManager fcmTokenManager) {
    // Direct construction from resolved values, with the same argument order as get() above.
    return new MyNotificationsViewModel(auth, notificationRepository, studentRepository, batchRepository, notificationPreferences, fcmTokenManager);
  }
}
