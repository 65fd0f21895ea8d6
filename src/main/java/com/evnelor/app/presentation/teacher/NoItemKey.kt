package com.evnelor.app.presentation.teacher

// Default key selector for lazy items: no explicit key for any item.
object NoItemKey : (Any?) -> Nothing? {
    /**
     * Returning null leaves keying to the lazy list's own default.
     */
    override fun invoke(item: Any?) = null
}
