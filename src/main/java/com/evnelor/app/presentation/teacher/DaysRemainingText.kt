/*
 * Shows a bold, small label with a day count in the error-container foreground colour. Calling the
 * instance emits the Text.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class DaysRemainingText(
  private val daysRemaining: Long
) {
  @Composable
  operator fun invoke() {
    Text(
          text = "$daysRemaining days left",
          color = MaterialTheme.colorScheme.onErrorContainer,
          style = MaterialTheme.typography.labelSmall,
          fontWeight = FontWeight.Bold,
          modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
        )
  }
}
