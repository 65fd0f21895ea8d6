package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.Lambda

/** Maps a list position of the numbered import items to its key. */
class PairItemsKeyLambda(val key: Function1<Any?, Any>, val items: kotlin.collections.List<kotlin.Any>) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(idx: Int): Any {
      // key receives the element at idx, not idx itself; an out-of-range idx throws.
      return key(items.get(idx))
    }
  }
