/*
 * Shows the test's participant total from the shared dashboard state as a large bold number, with
 * a "Started" caption centred beneath it across the full width.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

internal class TestDashboardParticipantsContent(
    private val uiState: State<TestDashboardUiState>,
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        // Centring both texts horizontally in a full-width column keeps the number above its
        // caption whatever width the caller gives.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading uiState.value inside the composable subscribes it to the State, so a new
            // totalParticipants recomposes the count.
            Text(
                text = uiState.value.totalParticipants.toString(),
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )
            androidx.compose.material3.Text(
                text = "Started",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
