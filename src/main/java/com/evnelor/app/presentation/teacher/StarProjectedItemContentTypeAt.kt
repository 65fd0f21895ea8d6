/*
 * Maps a list index to a content type by applying the function to the element at that index, and
 * throws if the index is out of range.
 */
package com.evnelor.app.presentation.teacher

private class StarProjectedItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
