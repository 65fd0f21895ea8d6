/*
 * Turns a per-item key lambda into a non-null key lookup by index.
 */
package com.evnelor.app.presentation.teacher

internal class TypedItemKeyAt<T>(
  private val key: (T) -> Any,
  private val items: List<T>
) {
  operator fun invoke(index: Int): Any {
    val item = items[index]
    return key(item)
  }
}
