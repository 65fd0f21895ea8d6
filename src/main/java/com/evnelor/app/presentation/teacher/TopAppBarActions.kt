package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable

import com.evnelor.app.presentation.components.button.FAIconButton

/**
 * Top bar actions: assign an extra charge, and reload the hub data.
 */
internal class TopAppBarActions(private val viewModel: FeeManagementHubViewModel) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The bound method reference captures this viewModel when it is created.
        FAIconButton(
            onClick = viewModel::onOpenCreateExtraChargeDialog,
            icon = Icons.Default.Add,
            contentDescription = "Assign Extra Charge"
        )
        // Each tap calls loadData again.
        FAIconButton(
            onClick = { viewModel.loadData() },
            icon = Icons.Default.Refresh,
            contentDescription = "Refresh"
        )
    }
}
