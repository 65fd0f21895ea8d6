package com.evnelor.app.presentation.teacher

/** Default content type for lazy list items: none. */
private object NullItemContentType : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, so items are never told apart by type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
