/*
 * Supplies top-bar action rows as composable RowScope content. TopAppBarActions shows two buttons:
 * one opens the extra-charge dialog and one reloads data through the view model.
 * NotificationsTopBarActions places a clear-expired button before refresh only when expiredCount
 * is above zero, and routes both clicks through remembered callbacks.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoDelete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.evnelor.app.presentation.components.button.FAIconButton

internal class TopAppBarActions(private val viewModel: FeeManagementHubViewModel) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A bound method reference, so the click calls the view model with no wrapper lambda.
        FAIconButton(
            onClick = viewModel::onOpenCreateExtraChargeDialog,
            icon = Icons.Default.Add,
            contentDescription = "Assign Extra Charge"
        )
        FAIconButton(
            onClick = { viewModel.loadData() },
            icon = Icons.Default.Refresh,
            contentDescription = "Refresh"
        )
    }
}

class NotificationsTopBarActions(
    private val expiredCount: Int,
    private val viewModel: NotificationsHubViewModel,
    private val showConfirmClearExpiredDialog: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) = with(scope) {
            if (expiredCount > 0) {
                // Remembered with no keys, so the same lambda is kept while this branch stays
                // composed; it passes the shared dialog state and true to
                // setShowConfirmClearExpiredDialog.
                val showClearDialog = remember {
                    { setShowConfirmClearExpiredDialog(showConfirmClearExpiredDialog, true) }
                }
                FAIconButton(
                    onClick = showClearDialog,
                    icon = Icons.Default.AutoDelete,
                    contentDescription = "Clean Expired Notices",
                    tint = MaterialTheme.colorScheme.error,
                )
            }
            // Keyed on viewModel, so a new LoadDataReference is built only when the view model
            // instance changes.
            val loadData = remember(viewModel) { LoadDataReference(viewModel) }
            FAIconButton(
                onClick = loadData,
                icon = Icons.Default.Refresh,
                contentDescription = "Refresh",
            )
        }
}
