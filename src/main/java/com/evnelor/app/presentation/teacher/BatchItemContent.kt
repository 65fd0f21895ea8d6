/*
 * Renders one batch filter chip per lazy-list index. The chip is marked selected when the batch id
 * matches the selected batch id in the state, and its click action is kept across recompositions.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.badge.FAChip

class BatchItemContent(
    private val items: List<Any?>,
    private val viewModel: FeeManagementHubViewModel,
    private val uiState: State<FeeManagementHubUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is not a Batch.
        val batch = items[index] as Batch
        val selected = uiState.value.selectedBatchId == batch.id
        // Keyed on the view model and the batch, so the chip keeps the same action object until
        // either changes.
        val onClick = remember(viewModel, batch) { BatchFilterChangedAction(viewModel, batch) }
        FAChip(selected = selected, onClick = onClick, label = batch.name)
    }
}
