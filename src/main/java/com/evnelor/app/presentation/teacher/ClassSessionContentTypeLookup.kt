/*
 * Turns a session list index into the content type its item maps to.
 */
package com.evnelor.app.presentation.teacher

private class ClassSessionContentTypeLookup(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return contentType(items[p1])
    }
}
