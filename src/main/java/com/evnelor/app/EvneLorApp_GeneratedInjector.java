package com.evnelor.app;

/**
 * Declares the single hook that fills the injected fields of the EvneLorApp.
 */
public interface EvneLorApp_GeneratedInjector {
  void injectEvneLorApp(EvneLorApp evneLorApp);
}
