package com.evnelor.app.presentation.student

/** Resolves list content types by index. */
private class ItemContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException instead of returning a type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
