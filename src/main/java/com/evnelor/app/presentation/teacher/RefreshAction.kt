/*
 * Supplies row-scoped content with one refresh icon button whose click calls the view model's
 * refresh.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.evnelor.app.presentation.components.button.FAIconButton

private class RefreshAction(
    private val viewModel: AdmissionInquiriesViewModel,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(self: RowScope) {
        // Remembered per view model so the button gets the same function reference across
        // recompositions instead of a new bound reference each time.
        val onRefresh = remember(viewModel) { viewModel::refresh }
        FAIconButton(
            onClick = onRefresh,
            icon = Icons.Default.Refresh,
            contentDescription = "Refresh Inquiries",
        )
    }
}
