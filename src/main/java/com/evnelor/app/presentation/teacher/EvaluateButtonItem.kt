/*
 * Renders a full-width button that asks the dashboard view model to evaluate and publish results,
 * taking its enabled and loading flags from the shared UI state.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.presentation.components.button.FAButton

internal class EvaluateButtonItem(
    private val viewModel: TestDashboardViewModel,
    private val uiState: State<TestDashboardUiState>,
    private val test: Test,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading uiState.value here ties the button to that State, so it recomposes when either
        // flag changes.
        val canEvaluate = uiState.value.canEvaluate
        val isEvaluating = uiState.value.isEvaluating
        FAButton(
            onClick = { viewModel.evaluateAndPublish() },
            modifier = Modifier.fillMaxWidth(),
            enabled = canEvaluate,
            loading = isEvaluating,
        ) {
            // A COMPLETED test shows the re-evaluate label, and every other status shows the
            // first-time publish label.
            Text(
                text = if (test.status == TestStatus.COMPLETED) "Re-Evaluate & Update Leaderboard" else "Evaluate & Publish Results",
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
