package com.evnelor.app.presentation.teacher

/** Maps a lazy list index to the content type of the item at that index. */
private class ItemContentTypeAdapter<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {
    /**
     * The index must lie within items; otherwise List.get throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
