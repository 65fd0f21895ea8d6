/*
 * Chooses what the fee management hub list area shows: a skeleton while loading, an empty-state
 * message when there are no fee items, or a lazy list of fee item rows. Each row receives the
 * navigation callback, the view model and the shared state holder, so it can act on its own
 * student.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.skeleton.FeeManagementHubScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState

internal class FeeManagementHubContent(
    private val uiState: State<FeeManagementHubUiState>,
    private val onNavigateToStudentFeeDetail: (String) -> Unit,
    private val viewModel: FeeManagementHubViewModel,
) {
    @Composable
    operator fun invoke(loading: Boolean) {
        // Loading is checked first, so the skeleton is shown even if fee items from earlier are
        // still in state.
        if (loading) {
            FeeManagementHubScreenSkeleton(Modifier.fillMaxSize())
        } else if (uiState.value.feeItems.isEmpty()) {
            // The Box fills the available space so the empty-state message sits in its center.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                FAEmptyState(
                    title = "No fee records found",
                    subtitle = "No student fee accounts match your search or filter parameters.",
                    icon = Icons.Default.Payments,
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = FASpacing.xs),
                verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
            ) {
                // Rows are keyed by student id, so Compose keeps each row's state when the list is
                // reordered or filtered; two items with the same student id would make the lazy
                // list throw.
                items(
                    items = uiState.value.feeItems,
                    key = { it.studentWithUser.student.id },
                ) { item ->
                    FeeManagementHubItemContent(
                        item = item,
                        onNavigateToStudentFeeDetail = onNavigateToStudentFeeDetail,
                        viewModel = viewModel,
                        uiState = uiState,
                    )
                }
            }
        }
    }
}
