package com.evnelor.app.presentation.teacher

/** Maps a lazy list index to the [key] of the item at that index. */
private class ItemKeyAdapter<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
    /**
     * The index must lie within items; otherwise List.get throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
