package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.Lambda

/** Maps a list position of the validation errors to its key. */
class ErrorItemsKeyLambda(val key: Function1<Any?, Any>, val items: kotlin.collections.List<kotlin.Any>) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(idx: Int): Any {
      // key receives the element at idx; an out-of-range idx throws.
      return key(items.get(idx))
    }
  }
