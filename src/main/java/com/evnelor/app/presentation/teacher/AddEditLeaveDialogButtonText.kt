/*
 * Supplies a dialog button label: "Save Changes" while an existing leave is being edited,
 * otherwise "Mark Leave".
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AddEditLeaveDialogButtonText(private val isEditing: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (isEditing) "Save Changes" else "Mark Leave")
    }
}
