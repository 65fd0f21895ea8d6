package com.evnelor.app.presentation.teacher

/** Maps an item index to the key of the item at that index. */
internal class ItemKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * The list is read when the lookup is called; an index outside it throws
     * IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
