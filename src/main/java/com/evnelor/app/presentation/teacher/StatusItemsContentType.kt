/*
 * Adapts an item-based content-type function to the index-based form that lazy lists ask for.
 */
package com.evnelor.app.presentation.teacher

@Suppress("FunctionName")
class StatusItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
