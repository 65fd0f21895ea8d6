/*
 * Builds a NotificationPreferences around a Preferences DataStore for Dagger. get() asks the
 * stored provider for the DataStore and passes it to newInstance, which calls the constructor. The
 * two create overloads differ only in the kind of provider they accept.
 */
package com.evnelor.app.core.datastore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NotificationPreferences_Factory implements Factory<NotificationPreferences> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public NotificationPreferences_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public NotificationPreferences get() {
    // Nothing is cached here, so each call fetches the DataStore from the provider again and
    // constructs a new NotificationPreferences.
    return newInstance(dataStoreProvider.get());
  }

  public static NotificationPreferences_Factory create(
      javax.inject.Provider<DataStore<Preferences>> dataStoreProvider) {
    return new NotificationPreferences_Factory(Providers.asDaggerProvider(dataStoreProvider));
  }

  public static NotificationPreferences_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new NotificationPreferences_Factory(dataStoreProvider);
  }

  public static NotificationPreferences newInstance(DataStore<Preferences> dataStore) {
    return new NotificationPreferences(dataStore);
  }
}
