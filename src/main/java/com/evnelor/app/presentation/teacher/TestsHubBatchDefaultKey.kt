/*
 * Key function that ignores its item and always returns null.
 */
package com.evnelor.app.presentation.teacher

internal object TestsHubBatchDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
