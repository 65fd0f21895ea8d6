/*
 * Holds the fully qualified PublicHomeViewModel name used as the lazy class key of the BindsModule
 * map entry, plus a static field of that type.
 */
package com.evnelor.app.presentation.publicinfo;

@SuppressWarnings({"unchecked", "cast", "deprecation"})
public final class PublicHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.evnelor.app.presentation.publicinfo.PublicHomeViewModel";

    static PublicHomeViewModel keepFieldType;
}
