package com.evnelor.app.presentation.student

/** Resolves list item keys by index. */
private class ItemKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of returning a key.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
