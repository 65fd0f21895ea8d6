/*
 * Supplies a refresh icon button for a row of actions; each tap asks the classes hub view model to
 * load its data again.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import com.evnelor.app.presentation.components.button.FAIconButton

private class ClassesHubRefreshAction(private val viewModel: ClassesHubViewModel) {
    @Composable
    operator fun invoke(scope: RowScope) {
        FAIconButton(
            onClick = { viewModel.loadData() },
            icon = Icons.Default.Refresh,
            contentDescription = "Refresh"
        )
    }
}
