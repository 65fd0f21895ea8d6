/*
 * A key function that ignores its item and always returns null.
 */
package com.evnelor.app.presentation.student

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
