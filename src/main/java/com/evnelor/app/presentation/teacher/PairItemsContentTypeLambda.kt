package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.Lambda

/** Maps a list position of the numbered import items to its content type. */
class PairItemsContentTypeLambda(val contentType: Function1<Any?, Any?>, val items: kotlin.collections.List<kotlin.Any>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(idx: Int): Any? {
      // contentType receives the element at idx, so the type follows the item.
      return contentType(items.get(idx))
    }
  }
