/*
 * Shows the dashboard's success message as text inside a full-width card tinted with the theme's
 * primary container color, for use as a lazy list item. The State is only read inside
 * SuccessMessage, so a new message recomposes the text.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.evnelor.app.presentation.components.card.FACard

internal class SuccessCardItem(private val uiState: State<TestDashboardUiState>) {

    @Composable
    fun LazyItemScope.Content() {
        FACard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        ) {
            SuccessMessage()
        }
    }

    @Composable
    private fun ColumnScope.SuccessMessage() {
        // A null successMessage becomes an empty string, leaving the card visible with no text.
        // The onPrimaryContainer color keeps the text readable against the card's tint.
        Text(
            text = uiState.value.successMessage.orEmpty(),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
