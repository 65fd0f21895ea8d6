package com.evnelor.app;

/**
 * Declares the single hook that fills the injected fields of the MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
