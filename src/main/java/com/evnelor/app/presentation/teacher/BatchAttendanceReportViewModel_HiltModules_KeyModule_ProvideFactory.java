/*
 * Exposes KeyModule's boolean map entry as a Dagger Factory. get() calls provide(), which forwards
 * to KeyModule.provide(), so every call yields true boxed as a Boolean.
 */
package com.evnelor.app.presentation.teacher;

import dagger.internal.Factory;

public final class BatchAttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BatchAttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BatchAttendanceReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE on the first create() call, exactly once, so all
   * callers share one stateless factory.
   */
  private static final class InstanceHolder {
    static final BatchAttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BatchAttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
