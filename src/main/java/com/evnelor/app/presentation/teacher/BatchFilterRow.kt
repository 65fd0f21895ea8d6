/*
 * Renders a horizontally scrolling row of batch filter chips. It holds no state of its own:
 * selection is read from uiState, and each tap reports a batch id, or null for no filter, through
 * the callback.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FAChip

@Composable
private fun BatchFilterRow(
    uiState: StudentListUiState,
    onBatchFilterSelected: (String?) -> Unit,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
    ) {
        // A null selectedBatchId means no batch filter. So this chip is selected then, and tapping
        // it reports null.
        item {
            FAChip(
                selected = uiState.selectedBatchId == null,
                onClick = { onBatchFilterSelected(null) },
                label = "All Batches",
            )
        }
        // Keying by batch id keeps each chip's identity when the list changes. Ids must be unique,
        // since LazyRow throws on duplicate keys.
        items(items = uiState.batches, key = { it.id }) { batch ->
            FAChip(
                selected = uiState.selectedBatchId == batch.id,
                onClick = { onBatchFilterSelected(batch.id) },
                label = batch.name,
            )
        }
    }
}
