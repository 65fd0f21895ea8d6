/*
 * Supplies the row content for a cancel control in notification creation: a plain "Cancel" label.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val createNotificationCancelButton: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}
