package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.Lambda

/** Content type provider that gives every validation error the same (null) type. */
object ErrorItemsNullLambda : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(e: Any?): Nothing? {
      // With one shared content type, any error card may reuse another's composition.
      return null
    }
  }
