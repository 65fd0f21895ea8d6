package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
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
