/*
 * Fills the fcmTokenManager and auth fields of an EvneLorMessagingService that already exists.
 * injectMembers takes one value from each stored provider and passes it to the matching static
 * inject method, which assigns the field directly.
 */
package com.evnelor.app.core.notifications;

import com.google.firebase.auth.FirebaseAuth;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EvneLorMessagingService_MembersInjector implements MembersInjector<EvneLorMessagingService> {
  private final Provider<FcmTokenManager> fcmTokenManagerProvider;

  private final Provider<FirebaseAuth> authProvider;

  public EvneLorMessagingService_MembersInjector(
      Provider<FcmTokenManager> fcmTokenManagerProvider, Provider<FirebaseAuth> authProvider) {
    this.fcmTokenManagerProvider = fcmTokenManagerProvider;
    this.authProvider = authProvider;
  }

  public static MembersInjector<EvneLorMessagingService> create(
      Provider<FcmTokenManager> fcmTokenManagerProvider, Provider<FirebaseAuth> authProvider) {
    return new EvneLorMessagingService_MembersInjector(fcmTokenManagerProvider, authProvider);
  }

  /**
   * Wraps both javax.inject providers with asDaggerProvider and then builds the same injector as
   * the other overload.
   */
  public static MembersInjector<EvneLorMessagingService> create(
      javax.inject.Provider<FcmTokenManager> fcmTokenManagerProvider,
      javax.inject.Provider<FirebaseAuth> authProvider) {
    return new EvneLorMessagingService_MembersInjector(Providers.asDaggerProvider(fcmTokenManagerProvider), Providers.asDaggerProvider(authProvider));
  }

  @Override
  public void injectMembers(EvneLorMessagingService instance) {
    // The token manager is fetched and assigned before the FirebaseAuth instance. Values are
    // pulled from the providers again on every injectMembers call.
    injectFcmTokenManager(instance, fcmTokenManagerProvider.get());
    injectAuth(instance, authProvider.get());
  }

  public static void injectFcmTokenManager(EvneLorMessagingService instance,
      FcmTokenManager fcmTokenManager) {
    // This direct assignment needs the field to be visible from this package, so making it private
    // would stop this class from compiling.
    instance.fcmTokenManager = fcmTokenManager;
  }

  public static void injectAuth(EvneLorMessagingService instance, FirebaseAuth auth) {
    instance.auth = auth;
  }
}
