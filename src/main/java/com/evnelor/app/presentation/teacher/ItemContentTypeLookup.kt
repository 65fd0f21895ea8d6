package com.evnelor.app.presentation.teacher

/** Maps an item index to the content type of the item at that index. */
internal class ItemContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * A null from contentType is passed straight through. An out-of-range index throws.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
