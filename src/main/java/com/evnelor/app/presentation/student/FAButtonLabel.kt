/*
 * Chooses the submit-test button text from uiState, with wording for auto-submitting, manual
 * submitting and idle.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.SubmitTestButtonLabel(
    uiState: State<LiveTestUiState>,
) {
    Text(
        text = when {
            // This branch must come first, because the plain isSubmitting check below would also
            // match an auto-submit.
            uiState.value.isSubmitting && uiState.value.isAutoSubmitted -> "Auto-submitting..."
            uiState.value.isSubmitting -> "Submitting..."
            else -> "Submit Test"
        },
    )
}
