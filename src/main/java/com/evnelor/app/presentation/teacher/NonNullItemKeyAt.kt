/*
 * Returns the key that the key function gives for the item at index i.
 */
package com.evnelor.app.presentation.teacher

@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
internal class NonNullItemKeyAt(
  private val key: (Any) -> Any?,
  private val items: List<Any>
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = key.invoke(items[i])
}
