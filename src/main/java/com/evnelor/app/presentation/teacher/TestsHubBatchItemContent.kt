/*
 * Draws the batch chip for one lazy list index by looking up that index in a shared item list.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.badge.FAChip

/**
 * Draws one batch chip; selection is read from uiState and changed only through
 * onBatchFilterChanged.
 */
internal class TestsHubBatchItemContent(
    private val items: List<Any?>,
    private val viewModel: TestsHubViewModel,
    private val uiState: State<TestsHubUiState>
) {
    @Composable
    operator fun invoke(
        it: LazyItemScope,
        index: Int
    ) {
        // The cast throws ClassCastException if the item at this index is not a Batch.
        val batch = items[index] as Batch

        // The chip is selected only when the batch id matches selectedBatchId, and a click reports
        // the id instead of toggling locally.
        FAChip(
            selected = uiState.value.selectedBatchId == batch.id,
            onClick = {
                viewModel.onBatchFilterChanged(batch.id)
            },
            label = batch.name
        )
    }
}
