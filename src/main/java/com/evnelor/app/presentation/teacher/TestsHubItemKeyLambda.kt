/*
 * Turns a list index into the key of the item there.
 */
package com.evnelor.app.presentation.teacher

class TestsHubItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
