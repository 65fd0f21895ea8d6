/*
 * Maps a list index to a key by applying the key function to the element at that index.
 */
package com.evnelor.app.presentation.teacher

private class StarProjectedItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
