package com.evnelor.app.presentation.teacher

// Maps a lazy list index to the key of the item at that position.
class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int) = key(items[index])
}
