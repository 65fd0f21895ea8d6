/*
 * Maps a list index to the selector's content type for the item stored there.
 */
package com.evnelor.app.presentation.student

class NonNullItemContentTypeAt(
    private val contentTypeSelector: (Any?) -> String,
    private val items: List<Any>
) : Function1<Int, String> {
    override fun invoke(index: Int): String {
        return contentTypeSelector(items[index])
    }
}
