package com.evnelor.app.presentation.teacher

// Default content type: no type for any item.
public object MaterialsHubNullKeyFunction : (Any?) -> Nothing? {
    /**
     * Returning null gives every item the same untyped content type.
     */
    public override fun invoke(it: Any?): Nothing? = null
}
