/*
 * Builds CreateNotificationViewModel instances for Dagger from three providers: a notification
 * repository, a batch repository and a SavedStateHandle. The providers are fixed when the factory
 * is built. Each get() resolves all three again and hands them to newInstance, which invokes the
 * constructor. Two create overloads let callers pass either javax.inject or Dagger providers.
 */
package com.evnelor.app.presentation.teacher;

import androidx.lifecycle.SavedStateHandle;

import com.evnelor.app.domain.repository.BatchRepository;
import com.evnelor.app.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CreateNotificationViewModel_Factory implements Factory<CreateNotificationViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<BatchRepository> batchRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CreateNotificationViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CreateNotificationViewModel get() {
    // Providers are resolved left to right: notification repository, then batch repository, then
    // SavedStateHandle. An exception from any provider stops creation before the constructor runs.
    return newInstance(notificationRepositoryProvider.get(), batchRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static CreateNotificationViewModel_Factory create(
      javax.inject.Provider<NotificationRepository> notificationRepositoryProvider,
      javax.inject.Provider<BatchRepository> batchRepositoryProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    // Each javax.inject provider is wrapped by Providers.asDaggerProvider, so the stored fields
    // are only ever Dagger providers.
    return new CreateNotificationViewModel_Factory(Providers.asDaggerProvider(notificationRepositoryProvider), Providers.asDaggerProvider(batchRepositoryProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static CreateNotificationViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<BatchRepository> batchRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CreateNotificationViewModel_Factory(notificationRepositoryProvider, batchRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Argument order must match the ViewModel constructor. Swapping the two repositories would not
   * compile, because their types differ.
   */
  public static CreateNotificationViewModel newInstance(
      NotificationRepository notificationRepository, BatchRepository batchRepository,
      SavedStateHandle savedStateHandle) {
    return new CreateNotificationViewModel(notificationRepository, batchRepository, savedStateHandle);
  }
}
