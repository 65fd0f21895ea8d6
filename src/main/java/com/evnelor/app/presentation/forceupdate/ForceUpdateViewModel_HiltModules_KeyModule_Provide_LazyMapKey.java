/*
 * Holds the fully qualified ForceUpdateViewModel name used as the lazy class key of the KeyModule
 * map entry, plus a static field of that type.
 */
package com.evnelor.app.presentation.forceupdate;

@SuppressWarnings({"unchecked", "cast", "deprecation"})
public final class ForceUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "com.evnelor.app.presentation.forceupdate.ForceUpdateViewModel";

    static ForceUpdateViewModel keepFieldType;
}
