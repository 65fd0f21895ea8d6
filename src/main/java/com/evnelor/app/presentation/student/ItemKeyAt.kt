/*
 * Turns an index into a key by applying key to items[index].
 */
package com.evnelor.app.presentation.student

private class ItemKeyAt(
    val key: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
