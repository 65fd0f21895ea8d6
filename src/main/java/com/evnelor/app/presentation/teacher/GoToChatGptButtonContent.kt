/*
 * Fills a button with a sparkle-style icon, a gap and a bold "Go to ChatGPT" label. The caller
 * hands in its RowScope, so the children sit side by side in the button's row.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The "Go to ChatGPT" button content */
internal object GoToChatGptButtonContent {
  @Composable
  operator fun invoke(scope: RowScope) {
    // The null description leaves the visible label to name the action, so the icon is not
    // announced a second time.
    Icon(
                imageVector = Icons.Default.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            // A 6dp gap separates the 16dp icon from the label, slightly wider than the Copy JSON
            // content's 4dp.
            Spacer(modifier = Modifier.width(6.dp))
            Text("Go to ChatGPT", fontWeight = FontWeight.Bold)
  }
}
