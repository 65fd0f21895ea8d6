/*
 * Builds the top bar's refresh button, which asks the view model to reload one test's results.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class TopBarRefreshAction(
    private val viewModel: TestResultViewModel,
    private val testId: String,
    private val uiState: State<TestResultUiState>,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Keyed on the view model and test id, so the click lambda is kept across recompositions
        // and rebuilt only when either one changes.
        val handleRefresh = remember(viewModel, testId) {
            { viewModel.refresh(testId) }
        }

        IconButton(
            onClick = handleRefresh,
            enabled = !uiState.value.isLoading && !uiState.value.isRefreshing,
        ) {
            TopBarRefreshContent(uiState)()
        }
    }
}
