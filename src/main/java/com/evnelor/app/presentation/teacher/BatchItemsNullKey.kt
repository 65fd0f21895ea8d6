/*
 * A key function that returns null for every item it is given.
 */
package com.evnelor.app.presentation.teacher

@Suppress("FunctionName")
object BatchItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
