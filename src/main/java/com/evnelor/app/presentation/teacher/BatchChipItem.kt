package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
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

// Lazy list item content: one selectable chip per batch.
internal class MaterialsHubBatchChipItem(
    private val items: List<Batch>,
    private val viewModel: MaterialsHubViewModel,
    private val uiState: State<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val batch = items[index]
        // Reading value here makes this chip recompose when the UI state changes.
        // The value must be a MaterialsHubUiState or the cast throws. The click handler is rebuilt
        // only when viewModel or batch changes.
        FAChip(
            selected = (uiState.value as MaterialsHubUiState).selectedBatchId == batch.id,
            onClick = remember(viewModel, batch) { MaterialsHubBatchFilterAction(viewModel, batch) },
            label = batch.name,
        )
    }
}
