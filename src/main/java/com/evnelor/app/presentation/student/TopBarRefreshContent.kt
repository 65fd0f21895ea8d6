/*
 * Chooses what the refresh button shows from the shared UI state: a small spinner while
 * refreshing, and the refresh icon otherwise.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TopBarRefreshContent(private val uiState: State<TestResultUiState>) {

    @Composable
    operator fun invoke() {
        // Only isRefreshing selects the spinner. During a plain isLoading the icon stays visible,
        // while the enclosing action keeps the button disabled.
        if (uiState.value.isRefreshing) {
            // At 20 dp with a 2 dp stroke, the spinner stays small enough to take the icon's place
            // in the button.
            CircularProgressIndicator(
                modifier    = Modifier.size(20.dp),
                color       = MaterialTheme.colorScheme.primary,
                strokeWidth = 2.dp,
            )
        } else {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = "Refresh Results",
            )
        }
    }
}
