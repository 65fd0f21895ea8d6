/*
 * Builds AppVersionRepositoryImpl objects from a FirebaseFirestore and an Android Context. get()
 * resolves the two stored providers, Firestore first and then Context, and passes both to
 * newInstance, which calls the constructor. The create overloads take either javax.inject or
 * Dagger providers.
 */
package com.evnelor.app.data.repository;

import android.content.Context;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppVersionRepositoryImpl_Factory implements Factory<AppVersionRepositoryImpl> {
  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<Context> contextProvider;

  public AppVersionRepositoryImpl_Factory(Provider<FirebaseFirestore> firestoreProvider,
      Provider<Context> contextProvider) {
    this.firestoreProvider = firestoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVersionRepositoryImpl get() {
    // A new repository is built on every call, and the Context is fetched again each time.
    return newInstance(firestoreProvider.get(), contextProvider.get());
  }

  public static AppVersionRepositoryImpl_Factory create(
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<Context> contextProvider) {
    // Wraps each javax.inject provider in turn, keeping Firestore first and Context second to
    // match the constructor.
    return new AppVersionRepositoryImpl_Factory(Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static AppVersionRepositoryImpl_Factory create(
      Provider<FirebaseFirestore> firestoreProvider, Provider<Context> contextProvider) {
    return new AppVersionRepositoryImpl_Factory(firestoreProvider, contextProvider);
  }

  public static AppVersionRepositoryImpl newInstance(FirebaseFirestore firestore, Context context) {
    // Creates the repository directly from objects the caller already holds.
    return new AppVersionRepositoryImpl(firestore, context);
  }
}
