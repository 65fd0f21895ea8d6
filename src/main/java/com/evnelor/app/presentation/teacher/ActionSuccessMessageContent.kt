/*
 * Shows the view model's actionSuccessMessage as body text in the primary-container colour,
 * reading the shared ClassDetailUiState holder when composed.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** The message of the last cancel or restore. */
@Composable
internal fun ColumnScope.SuccessMessageContent(uiState: State<ClassDetailUiState>) {
    // A null message becomes an empty string, so the Text is still composed instead of being
    // skipped.
    Text(
        text = uiState.value.actionSuccessMessage ?: "",
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        style = MaterialTheme.typography.bodyMedium
    )
}
