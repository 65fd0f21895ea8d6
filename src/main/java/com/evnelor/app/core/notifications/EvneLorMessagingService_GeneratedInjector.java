package com.evnelor.app.core.notifications;

/**
 * Declares the single hook that fills the injected fields of a EvneLorMessagingService.
 */
public interface EvneLorMessagingService_GeneratedInjector {
  void injectEvneLorMessagingService(EvneLorMessagingService service);
}
