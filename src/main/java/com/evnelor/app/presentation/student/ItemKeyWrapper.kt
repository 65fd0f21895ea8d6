/*
 * Turns an index into an item key by applying key to items[index].
 */
package com.evnelor.app.presentation.student

private class ItemKeyWrapper(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
