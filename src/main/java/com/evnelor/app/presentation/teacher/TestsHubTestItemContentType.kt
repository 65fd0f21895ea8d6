/*
 * Applies contentType to the item at the given lazy list index, giving the row's content type.
 */
package com.evnelor.app.presentation.teacher

internal class TestsHubTestItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
