/*
 * Key function that ignores its argument and always returns null.
 */
package com.evnelor.app.presentation.teacher

object TestsHubNullKeyLambda :
    (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
