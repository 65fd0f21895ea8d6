/*
 * Renders the All Batches chip inside a lazy list item. It reads the selected batch id from the UI
 * state, shows the chip as selected when that id is "ALL", and sends "ALL" back to the view model
 * on click.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evnelor.app.presentation.components.badge.FAChip

// Filter chip that clears the batch filter.
internal class MaterialsHubAllBatchesChip(
    private val viewModel: MaterialsHubViewModel,
    private val uiState: State<MaterialsHubUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        val selected = materialsHubUiState(uiState).selectedBatchId == "ALL"
        // Keyed on viewModel, so the same click lambda survives recomposition.
        val action = remember(viewModel) { { viewModel.onBatchFilterChanged("ALL") } }
        FAChip(
            selected = selected,
            onClick = action,
            label = "All Batches",
        )
        Unit
    }
}
