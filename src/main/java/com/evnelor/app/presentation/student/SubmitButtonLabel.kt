/*
 * Builds the bold submit label that TopAppBarActions uses. It uses the same branch order as
 * SubmitTestButtonLabel but has a shorter idle text. The colour is the theme's outline while
 * submitting and primary otherwise.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.SubmitButtonLabel(
    uiState: State<LiveTestUiState>,
) {
    Text(
        text = when {
            // Checked before plain isSubmitting, since that condition alone would hide the
            // auto-submit wording.
            uiState.value.isSubmitting && uiState.value.isAutoSubmitted -> "Auto-submitting..."
            uiState.value.isSubmitting -> "Submitting..."
            else -> "Submit"
        },
        fontWeight = FontWeight.Bold,
        color = if (uiState.value.isSubmitting) {
            MaterialTheme.colorScheme.outline
        } else {
            MaterialTheme.colorScheme.primary
        },
    )
}
