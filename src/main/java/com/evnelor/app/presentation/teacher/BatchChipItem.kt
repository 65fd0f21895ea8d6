package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.badge.FAChip

internal class BatchChipItem(
    private val items: List<Any?>,
    private val uiState: ClassesHubUiState,
    private val onBatchFilterChanged: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a Batch. The chip shows as selected
        // when its id equals the current filter.
        val batch = items[index] as Batch
        FAChip(
            selected = uiState.selectedBatchId == batch.id,
            onClick = { onBatchFilterChanged(batch.id) },
            label = batch.name
        )
    }
}
