/*
 * A key function that ignores its item and always returns null.
 */
package com.evnelor.app.presentation.teacher

internal object NullItemKeyOperator {
  operator fun invoke(item: Any?): Nothing? = null
}
