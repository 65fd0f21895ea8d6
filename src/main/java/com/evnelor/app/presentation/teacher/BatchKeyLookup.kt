/*
 * Turns a list index into the key its item maps to.
 */
package com.evnelor.app.presentation.teacher

private class BatchKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
