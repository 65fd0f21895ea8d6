package com.evnelor.app.presentation.teacher

// Default content type for list items: none.
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * With null for every item, all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
