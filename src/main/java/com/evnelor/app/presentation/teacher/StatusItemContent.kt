/*
 * Renders one status filter chip per lazy-list index. The chip is labelled with the status text
 * and is selected when that text equals the state's selected status filter.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.evnelor.app.presentation.components.badge.FAChip

class StatusItemContent(
    private val items: List<Any?>,
    private val viewModel: FeeManagementHubViewModel,
    private val uiState: State<FeeManagementHubUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Items must be Strings; any other type fails the cast.
        val status = items[index] as String
        val selected = uiState.value.selectedStatusFilter == status
        // Remembered per view model and status, so recompositions reuse the same click action.
        val onClick = remember(viewModel, status) { StatusFilterChangedAction(viewModel, status) }
        FAChip(selected = selected, onClick = onClick, label = status)
    }
}
