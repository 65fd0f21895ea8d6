/*
 * Shows a fixed row of three chips for the student status filter. Each chip is highlighted when
 * uiState.statusFilter equals its own enum value, and reports that value on tap. The parent owns
 * the filter, so the highlight moves only after it updates uiState.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FAChip

@Composable
private fun StudentStatusFilterRow(
    uiState: StudentListUiState,
    onStatusFilterSelected: (StudentStatusFilter) -> Unit,
) {
    // The chip set is fixed, so the chips are laid out directly in a Row with no scrolling or item
    // keys.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
        verticalAlignment = Alignment.Top,
    ) {
        // ALL is the no-filter choice. It is selected only when statusFilter equals ALL exactly.
        FAChip(
            selected = uiState.statusFilter == StudentStatusFilter.ALL,
            onClick = { onStatusFilterSelected(StudentStatusFilter.ALL) },
            label = "All",
        )
        FAChip(
            selected = uiState.statusFilter == StudentStatusFilter.ACTIVE,
            onClick = { onStatusFilterSelected(StudentStatusFilter.ACTIVE) },
            label = "Active",
        )
        // INACTIVE works the same way as ACTIVE: selected by equality and reported unchanged on
        // tap.
        FAChip(
            selected = uiState.statusFilter == StudentStatusFilter.INACTIVE,
            onClick = { onStatusFilterSelected(StudentStatusFilter.INACTIVE) },
            label = "Inactive",
        )
    }
}
