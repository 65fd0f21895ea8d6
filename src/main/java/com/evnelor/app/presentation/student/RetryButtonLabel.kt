/*
 * Shows the retry button text, switching to progress wording whenever uiState reports
 * isSubmitting.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun RowScope.RetryButtonLabel(
    uiState: State<LiveTestUiState>,
) {
    Text(if (uiState.value.isSubmitting) "Retrying..." else "Retry")
}
