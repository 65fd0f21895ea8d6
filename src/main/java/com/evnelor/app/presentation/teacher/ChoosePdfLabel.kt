/*
 * Supplies a reusable Row-scoped composable that shows the fixed text "Choose PDF", fitting slots
 * whose content receives RowScope.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ChoosePdfLabel {
  val content: @Composable RowScope.() -> Unit = {
    Text(
          text = "Choose PDF"
        )
  }
}
