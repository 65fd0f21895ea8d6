/*
 * Lazily builds the singleton component through ApplicationComponentManager, with an
 * ApplicationContextModule bound to this application. It injects EvneLorApp from onCreate before
 * Application.onCreate runs.
 */
package com.evnelor.app;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of EvneLorApp: holds the singleton component and injects the application once, in onCreate.
 */
public abstract class Hilt_EvneLorApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerEvneLorApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_EvneLorApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes repeated calls no-ops, so calling hiltInternalInject again, from a subclass
    // or a test, does not inject twice.
    if (!injected) {
      injected = true;
      ((EvneLorApp_GeneratedInjector) generatedComponent()).injectEvneLorApp(UnsafeCasts.<EvneLorApp>unsafeCast(this));
    }
  }
}
