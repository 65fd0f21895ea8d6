/*
 * Builds a StudentProfileCache over a Preferences DataStore. get() pulls the DataStore from the
 * stored provider and hands it to newInstance, which calls the constructor. Callers holding a
 * javax.inject provider use the first create overload, which wraps it.
 */
package com.evnelor.app.core.datastore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class StudentProfileCache_Factory implements Factory<StudentProfileCache> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public StudentProfileCache_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public StudentProfileCache get() {
    // Every call returns a new StudentProfileCache, because this class keeps only the provider and
    // never the built object.
    return newInstance(dataStoreProvider.get());
  }

  public static StudentProfileCache_Factory create(
      javax.inject.Provider<DataStore<Preferences>> dataStoreProvider) {
    // asDaggerProvider adapts the javax.inject provider so that both create overloads end up
    // storing the same provider type.
    return new StudentProfileCache_Factory(Providers.asDaggerProvider(dataStoreProvider));
  }

  public static StudentProfileCache_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new StudentProfileCache_Factory(dataStoreProvider);
  }

  public static StudentProfileCache newInstance(DataStore<Preferences> dataStore) {
    return new StudentProfileCache(dataStore);
  }
}
