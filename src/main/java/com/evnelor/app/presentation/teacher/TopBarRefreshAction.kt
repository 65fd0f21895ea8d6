/*
 * Supplies a refresh icon button for a top bar row that calls the view model's loadData on every
 * tap.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import com.evnelor.app.presentation.components.button.FAIconButton

internal class TopBarRefreshAction(private val viewModel: TestDashboardViewModel) {

    @Composable
    fun RowScope.Content() {
        // The contentDescription gives screen readers a "Refresh" label, since the button shows
        // only an icon.
        FAIconButton(
            onClick = { viewModel.loadData() },
            icon = Icons.Default.Refresh,
            contentDescription = "Refresh"
        )
    }
}
