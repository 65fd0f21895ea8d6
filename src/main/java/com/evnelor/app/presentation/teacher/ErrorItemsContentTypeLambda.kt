package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.Lambda

/** Maps a list position of the validation errors to its content type. */
class ErrorItemsContentTypeLambda(val contentType: Function1<Any?, Any?>, val items: kotlin.collections.List<kotlin.Any>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(idx: Int): Any? {
      // contentType receives the element at idx rather than the position.
      return contentType(items.get(idx))
    }
  }
