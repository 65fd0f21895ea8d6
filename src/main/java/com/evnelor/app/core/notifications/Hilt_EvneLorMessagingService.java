/*
 * Injects EvneLorMessagingService through a service component that ServiceComponentManager builds
 * for this service. The manager is created lazily under double-checked locking on a private lock.
 * The injected flag keeps a second inject call from injecting again.
 */
package com.evnelor.app.core.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of EvneLorMessagingService: holds the service component and injects the service once, in onCreate.
 */
public abstract class Hilt_EvneLorMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Runs before super.onCreate, so injected fields are ready by the time the subclass's onCreate
    // continues after its super call.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((EvneLorMessagingService_GeneratedInjector) this.generatedComponent()).injectEvneLorMessagingService(UnsafeCasts.<EvneLorMessagingService>unsafeCast(this));
    }
  }
}
