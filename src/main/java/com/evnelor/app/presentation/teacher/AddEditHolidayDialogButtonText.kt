/*
 * Supplies a dialog button label that reads "Save Changes" while an existing holiday is being
 * edited and "Create Holiday" otherwise.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AddEditHolidayDialogButtonText(private val isEditing: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(if (isEditing) "Save Changes" else "Create Holiday")
    }
}
