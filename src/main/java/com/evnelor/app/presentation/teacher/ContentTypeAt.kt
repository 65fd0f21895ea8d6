/*
 * Turns a per-item content-type lambda into a lookup by index over a fixed item list.
 */
package com.evnelor.app.presentation.teacher

internal class ContentTypeAt<T>(
  private val contentType: (T) -> Any?,
  private val items: List<T>
) {
  operator fun invoke(index: Int): Any? {
    val item = items[index]
    return contentType(item)
  }
}
