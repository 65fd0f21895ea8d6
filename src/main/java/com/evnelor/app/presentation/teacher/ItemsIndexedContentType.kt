/*
 * Supplies a lazy-list content type for each index, always null.
 */
package com.evnelor.app.presentation.teacher

class ItemsIndexedContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
