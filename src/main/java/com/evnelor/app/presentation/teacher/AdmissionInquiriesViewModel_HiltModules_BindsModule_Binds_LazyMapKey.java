package com.evnelor.app.presentation.teacher;

/**
 * The name is a plain string, so it must be edited by hand if the view model is renamed or moved.
 */
public final class AdmissionInquiriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the key class referenced.
  static AdmissionInquiriesViewModel keepFieldType;

  // Name of the lazy class key.
  public static String lazyClassKeyName = "com.evnelor.app.presentation.teacher.AdmissionInquiriesViewModel";
}
