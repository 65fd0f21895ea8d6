package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evnelor.app.presentation.components.badge.FAChip

internal class AllBatchesChip(
    private val uiState: ClassesHubUiState,
    private val onBatchFilterChanged: (String) -> Unit
) {
    /**
     * Marked selected only while the filter holds "ALL". Tapping it sets the filter back to "ALL".
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // "ALL" is the batch id used when no single batch is selected
        FAChip(
            selected = uiState.selectedBatchId == "ALL",
            onClick = { onBatchFilterChanged("ALL") },
            label = "All Batches"
        )
    }
}

/**
 * Chip for the "ALL" batch filter of the fee hub; it sits ahead of the per-batch chips.
 */
internal class FeeHubAllBatchesChip(
    private val viewModel: FeeManagementHubViewModel,
    private val uiState: State<FeeManagementHubUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // "ALL" must match the id sent on click, or this chip never shows as selected.
        val selected = uiState.value.selectedBatchId == "ALL"
        // Remembered click handler is rebuilt only when the view model instance changes
        val onClick = remember(viewModel) { { viewModel.onBatchFilterChanged("ALL") } }
        FAChip(selected = selected, onClick = onClick, label = "All Batches")
    }
}
