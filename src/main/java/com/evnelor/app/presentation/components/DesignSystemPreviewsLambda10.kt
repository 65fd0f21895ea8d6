/*
 * Emits one Text reading "Primary" inside the caller's RowScope and passes no style or color, so
 * the enclosing button's content color and text style apply.
 */
package com.evnelor.app.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.Composer

/** Label of the primary button preview. */
internal object DesignSystemPreviewsLambda10 : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
    Text__4IGK_g("Primary", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
      composer, 6, 0, 131070)
  }
}
