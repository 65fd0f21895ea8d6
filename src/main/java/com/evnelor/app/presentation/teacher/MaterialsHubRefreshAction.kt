/*
 * Places a refresh icon button in a row scope that asks the view model to load its data again. The
 * invoke block returns Unit explicitly.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.evnelor.app.presentation.components.button.FAIconButton

// Top bar action that reloads the materials.
internal class MaterialsHubRefreshAction(private val viewModel: MaterialsHubViewModel) {
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
        val icon = Icons.Default.Refresh
        // Remembered per view model, so recomposition reuses one click lambda.
        val action = remember(viewModel) { { viewModel.loadData() } }
        FAIconButton(
            onClick = action,
            icon = icon,
            contentDescription = "Refresh",
        )
        Unit
    }
}
