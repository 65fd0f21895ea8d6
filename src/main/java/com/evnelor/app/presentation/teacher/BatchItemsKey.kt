/*
 * Maps a list index to its item's key by way of the given key function.
 */
package com.evnelor.app.presentation.teacher

@Suppress("FunctionName")
class BatchItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
