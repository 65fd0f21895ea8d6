package com.evnelor.app.presentation.teacher

// Maps a lazy list index to the content type of the item at that position.
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
