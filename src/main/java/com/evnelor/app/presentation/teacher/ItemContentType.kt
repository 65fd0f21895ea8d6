/*
 * Maps an index to the content type that contentType returns for the item at that index.
 */
package com.evnelor.app.presentation.teacher

@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
internal class ItemContentType(
  private val contentType: (Any) -> Any?,
  private val items: List<Any>
) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
