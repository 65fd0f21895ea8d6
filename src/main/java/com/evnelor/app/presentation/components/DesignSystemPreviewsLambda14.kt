/*
 * Renders a title line above a description line in the caller's ColumnScope. Typography and colors
 * are read from MaterialTheme through composer on each invoke, so both lines follow the active
 * theme.
 */
package com.evnelor.app.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight

/** Content of the elevated card preview: bold title and a description line. */
internal object DesignSystemPreviewsLambda14 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    val titleMedium = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).titleMedium
    // Bold is passed as a separate weight argument over titleMedium instead of being copied into
    // the style. Color stays unset, so the card's content color applies.
    Text__4IGK_g("Elevated Card Container", null, 0L, 0L, null, FontWeight.Bold, null, 0L,
      null, null, 0L, 0, false, 0, 0, null, titleMedium, composer, 196614, 0, 65502)
    val bodyMedium = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).bodyMedium
    // The description uses bodyMedium tinted onSurfaceVariant, a softer tone than the title, to
    // mark it as supporting text.
    Text__4IGK_g("Used for dashboards, lists, and elevated metrics.", null,
      MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getOnSurfaceVariant_0d7_KjU(),
      0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 6, 0, 65530)
  }
}
