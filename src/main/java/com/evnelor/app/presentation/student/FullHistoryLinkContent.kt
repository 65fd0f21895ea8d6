/*
 * Draws the content of a "Full History" link: a label, a small gap and a forward arrow, all in the
 * primary color.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Emits three siblings and no Row of its own. The caller's RowScope puts them on one line.
 */
@Composable
fun FullHistoryLinkContent() {
    Text(
        text = "Full History",
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge
    )
    // The 2.dp spacer keeps the arrow tight against the label.
    Spacer(Modifier.width(2.dp))
    // The AutoMirrored arrow flips in right-to-left layouts. Its contentDescription repeats the
    // visible label text.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
        contentDescription = "Full History",
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}
