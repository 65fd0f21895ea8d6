/*
 * Binds a view model to a row icon button whose click calls loadMyFees.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.evnelor.app.presentation.components.button.FAIconButton

/**
 * Top app bar action of MyFeesScreen that reloads the student's fees.
 */
internal class RefreshAction(val viewModel: MyFeesViewModel) {
    @Composable
    fun RowScope.Content() {
        FAIconButton(
            onClick = remember(viewModel) { { viewModel.loadMyFees() } },
            icon = Icons.Default.Refresh,
            contentDescription = "Refresh"
        )
    }
}
