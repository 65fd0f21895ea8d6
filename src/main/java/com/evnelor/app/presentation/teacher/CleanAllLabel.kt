/*
 * Button label content for clearing expired notices, packaged as a composable function object.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class CleanAllLabel(private val uiState: State<NotificationsHubUiState>) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) = with(scope) {
        // Swaps the text while the shared state reports that clearing is in progress.
        Text(if (currentUiState(uiState).isClearingExpired) "Cleaning..." else "Clean All")
    }
}
