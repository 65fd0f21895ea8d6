/*
 * Turns a list index into a key by applying the key function to the item at that index.
 */
package com.evnelor.app.presentation.student

private class StudentHomeScreenKeyFunction(
    private val key: (item: Any?) -> Any,
    private val items: List<*>
): Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
