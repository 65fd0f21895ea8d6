package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.badge.FAChip

// Lazy list item content: one selectable chip per batch.
class BatchChipItem(
    private val items: List<Batch>,
    private val viewModel: MaterialsHubViewModel,
    private val uiState: State<*>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val batch = items[index]
        // Reading value here makes this chip recompose when the UI state changes.
        val stateHolder = uiState
        // The value must be a MaterialsHubUiState or the cast throws. The click handler is rebuilt
        // only when viewModel or batch changes.
        FAChip(
            selected = (stateHolder.value as MaterialsHubUiState).selectedBatchId == batch.id,
            onClick = remember(viewModel, batch) { BatchChipClick(viewModel, batch) },
            label = batch.name,
        )
    }
}
