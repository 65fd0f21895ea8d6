/*
 * Creates FcmTokenManager objects from four dependencies: an Android Context, FirebaseAuth,
 * FirebaseFirestore and FirebaseMessaging. The constructor keeps one provider for each dependency.
 * get() resolves all four and forwards them to newInstance, which calls the FcmTokenManager
 * constructor in that same order. The create overloads let callers pass either javax.inject
 * providers or Dagger providers.
 */
package com.evnelor.app.core.notifications;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FcmTokenManager_Factory implements Factory<FcmTokenManager> {
  /**
   * The providers are stored unresolved, so no dependency is built until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  private final Provider<FirebaseMessaging> messagingProvider;

  public FcmTokenManager_Factory(Provider<Context> contextProvider,
      Provider<FirebaseAuth> authProvider, Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseMessaging> messagingProvider) {
    this.contextProvider = contextProvider;
    this.authProvider = authProvider;
    this.firestoreProvider = firestoreProvider;
    this.messagingProvider = messagingProvider;
  }

  @Override
  public FcmTokenManager get() {
    // Java evaluates arguments from left to right, so the Context is resolved first and
    // FirebaseMessaging last. If any provider throws, no FcmTokenManager is built, and the
    // providers already resolved have still been called.
    return newInstance(contextProvider.get(), authProvider.get(), firestoreProvider.get(), messagingProvider.get());
  }

  public static FcmTokenManager_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FirebaseAuth> authProvider,
      javax.inject.Provider<FirebaseFirestore> firestoreProvider,
      javax.inject.Provider<FirebaseMessaging> messagingProvider) {
    // Each of the four javax.inject providers is adapted separately. The argument order must match
    // the constructor, or providers of different types would not line up.
    return new FcmTokenManager_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(authProvider), Providers.asDaggerProvider(firestoreProvider), Providers.asDaggerProvider(messagingProvider));
  }

  public static FcmTokenManager_Factory create(Provider<Context> contextProvider,
      Provider<FirebaseAuth> authProvider, Provider<FirebaseFirestore> firestoreProvider,
      Provider<FirebaseMessaging> messagingProvider) {
    return new FcmTokenManager_Factory(contextProvider, authProvider, firestoreProvider, messagingProvider);
  }

  /**
   * newInstance skips the providers entirely. Code that already holds the four objects can use it
   * to build a FcmTokenManager directly.
   */
  public static FcmTokenManager newInstance(Context context, FirebaseAuth auth,
      FirebaseFirestore firestore, FirebaseMessaging messaging) {
    return new FcmTokenManager(context, auth, firestore, messaging);
  }
}
