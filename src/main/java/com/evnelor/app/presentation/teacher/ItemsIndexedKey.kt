/*
 * Maps a list index to a key computed from that index and its item.
 */
package com.evnelor.app.presentation.teacher

class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
