/*
 * Dagger factory for AppModule.provideDataStore. get() fetches the Context from its provider on
 * each call and calls the Kotlin object through INSTANCE. checkNotNullFromProvides turns a null
 * return into an immediate error. create adapts a javax.inject provider into Dagger's own Provider
 * type.
 */
package com.evnelor.app.core.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppModule_ProvideDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataStore(contextProvider.get());
  }

  public static AppModule_ProvideDataStoreFactory create(
      javax.inject.Provider<Context> contextProvider) {
    return new AppModule_ProvideDataStoreFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static DataStore<Preferences> provideDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStore(context));
  }
}
