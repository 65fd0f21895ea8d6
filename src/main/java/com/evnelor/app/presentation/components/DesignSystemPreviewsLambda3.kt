/*
 * Draws the card body with a single FASkeletonText_sj_B2u0 call that passes 2 and a 14.dp value
 * and leaves the other arguments null or zero; nothing here reads the theme or any state.
 */
package com.evnelor.app.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import com.evnelor.app.presentation.components.state.FASkeletonText_sj_B2u0

/** Content of the skeleton card preview: two placeholder text lines. */
internal object DesignSystemPreviewsLambda3 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    FASkeletonText_sj_B2u0(null, 2, 14.dp, 0f, 0f, null, null, composer, 432, 121)
  }
}
