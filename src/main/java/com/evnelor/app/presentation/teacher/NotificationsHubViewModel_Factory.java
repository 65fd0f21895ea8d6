/*
 * Creates NotificationsHubViewModel objects from a notification repository and a batch repository.
 * The factory stores one provider for each. Every get() call resolves both, notification first,
 * and passes them to newInstance, which calls the constructor. One create overload wraps
 * javax.inject providers with Providers.asDaggerProvider; the other stores Dagger providers as
 * given.
 */
package com.evnelor.app.presentation.teacher;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NotificationsHubViewModel_Factory implements Factory<NotificationsHubViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  public NotificationsHubViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
  }

  @Override
  public NotificationsHubViewModel get() {
    // Both dependencies are fetched on every call; nothing is cached in this factory.
    return newInstance(notificationRepositoryProvider.get(), batchRepositoryProvider.get());
  }

  /**
   * Used when the caller holds javax.inject providers; each is wrapped so the fields always hold
   * Dagger providers.
   */
  public static NotificationsHubViewModel_Factory create(
      javax.inject.Provider<NotificationRepository> notificationRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider) {
    return new NotificationsHubViewModel_Factory(Providers.asDaggerProvider(notificationRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider));
  }

  /**
   * Same as the other overload, but with no wrapping because the arguments are already Dagger
   * providers.
   */
  public static NotificationsHubViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider) {
    return new NotificationsHubViewModel_Factory(notificationRepositoryProvider, batchRepositoryProvider);
  }

  /**
   * Gives direct construction from resolved repositories, in the constructor's order of
   * notification then batch.
   */
  public static NotificationsHubViewModel newInstance(
      NotificationRepository notificationRepository, BatchRepository batchRepository) {
    return new NotificationsHubViewModel(notificationRepository, batchRepository);
  }
}
