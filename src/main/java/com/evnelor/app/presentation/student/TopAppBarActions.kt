/*
 * Adds the live test's app-bar actions: a timer badge and a submit TextButton. Both are shown only
 * after loading has finished and at least one question exists. The caller computes timerStr and
 * timerBadgeType, and this code only prefixes an hourglass. Like the bottom bar's last button,
 * submit only sets showSubmitDialog.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType

@Composable
internal fun RowScope.TopAppBarActions(
    timerStr: String,
    timerBadgeType: FABadgeType,
    uiState: State<LiveTestUiState>,
    showSubmitDialog: MutableState<Boolean>,
) {
    // Timer badge
    if (!uiState.value.isLoading && uiState.value.questions.isNotEmpty()) {
        // While loading, or when the question list is empty, nothing is emitted, so the bar shows
        // neither the timer nor submit.
        FABadge(
            text = "⏳ $timerStr",
            modifier = Modifier.padding(end = FASpacing.xs),
            type = timerBadgeType,
        )

        // Submit button
        TextButton(
            onClick = { showSubmitDialog.value = true },
            enabled = !uiState.value.isSubmitting,
        ) {
            SubmitButtonLabel(uiState)
        }
    }
}
