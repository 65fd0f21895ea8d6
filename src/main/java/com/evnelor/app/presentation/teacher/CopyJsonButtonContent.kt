/*
 * Lays out a small copy icon, a gap and a "Copy JSON" label as button content. The caller passes
 * the RowScope of the slot the content sits in, and the three children follow one another in that
 * row.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The "Copy JSON" button content */
internal object CopyJsonButtonContent {
  @Composable
  operator fun invoke(scope: RowScope) {
    // The content description is null because the label beside the icon already names the action;
    // 14dp keeps the icon in scale with the labelSmall text.
    Icon(Icons.Default.ContentCopy, null, Modifier.size(14.dp))
        Spacer(Modifier.width(4.dp))
        Text("Copy JSON", style = MaterialTheme.typography.labelSmall)
  }
}
