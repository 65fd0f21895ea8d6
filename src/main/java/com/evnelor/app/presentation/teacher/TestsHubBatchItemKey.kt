/*
 * Turns a lazy list index into a key by applying key to that item.
 */
package com.evnelor.app.presentation.teacher

internal class TestsHubBatchItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
