/*
 * Reads successMessage through materialsHubUiState on each recomposition and draws it in
 * on-primary-container colour inside a column.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

// Shows the current success message, or nothing when there is none.
internal class MaterialsHubSuccessMessage(private val uiState: State<MaterialsHubUiState>) {
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        val msg = materialsHubUiState(uiState).successMessage
        // A null message is passed as an empty string, so a Text is still composed in the column
        // rather than skipped.
        Text(
            msg ?: "",
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyMedium,
        )
        Unit
    }
}
