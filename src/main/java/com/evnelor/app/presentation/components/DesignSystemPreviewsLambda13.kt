/*
 * Emits one Text reading "Loading Button" in the caller's RowScope without its own style or color,
 * so the surrounding button's content color and text style apply to it.
 */
package com.evnelor.app.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.Composer

/** Label of the loading button preview. */
internal object DesignSystemPreviewsLambda13 : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
    Text__4IGK_g("Loading Button", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
      null, composer, 6, 0, 131070)
  }
}
