/*
 * A key function that ignores its argument and always returns null.
 */
package com.evnelor.app.presentation.student

object VoidItemKey : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? = null
}
