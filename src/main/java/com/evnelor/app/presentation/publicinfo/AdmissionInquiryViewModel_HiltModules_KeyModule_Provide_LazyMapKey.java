/*
 * Holds the fully qualified AdmissionInquiryViewModel name used as the lazy class key of the
 * KeyModule map entry, plus a static field of that type.
 */
package com.evnelor.app.presentation.publicinfo;

@SuppressWarnings({"unchecked", "cast", "deprecation"})
public final class AdmissionInquiryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.evnelor.app.presentation.publicinfo.AdmissionInquiryViewModel";

    static AdmissionInquiryViewModel keepFieldType;
}
