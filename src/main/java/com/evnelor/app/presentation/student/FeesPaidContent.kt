/*
 * Shows the screen body for a student with no pending fees: a centred check icon, a heading, an
 * explanation, and a button that hands control back through onNavigateBack. Nothing here reads
 * state, so the caller decides when this content appears and what going back does.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton

@Composable
internal fun ColumnScope.FeesPaidContent(onNavigateBack: () -> Unit) {
    // Full width with xl padding keeps the centred items clear of the screen edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(FASpacing.xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Default.CheckCircle, null,
            Modifier.size(56.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        // The gaps are md after the icon, xs between the two texts and lg before the button, which
        // keeps the heading and explanation visually grouped.
        Spacer(Modifier.height(FASpacing.md))
        Text(
            "All Fees Paid",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(FASpacing.xs))
        Text(
            "You do not have any pending fee dues for the current academic period.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(FASpacing.lg))
        FAButton(
            onClick = onNavigateBack,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Back to Dashboard")
        }
    }
}
