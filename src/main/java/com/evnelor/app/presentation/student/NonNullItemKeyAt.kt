/*
 * Maps a list index to the key the selector returns for that item.
 */
package com.evnelor.app.presentation.student

class NonNullItemKeyAt(
    private val keySelector: (Any?) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return keySelector(items[index])
    }
}
