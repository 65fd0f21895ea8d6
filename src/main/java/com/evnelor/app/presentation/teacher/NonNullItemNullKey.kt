/*
 * Key function that returns null for every item it is given.
 */
package com.evnelor.app.presentation.teacher

@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
internal object NonNullItemNullKey : (Any) -> Any? {
  override fun invoke(item: Any): Any? = null
}
