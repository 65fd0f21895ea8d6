/*
 * Supplies the row content for a date-picking control: a plain "Select Expiration Date" label with
 * default styling.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val createNotificationSelectDateButton: @Composable RowScope.() -> Unit = {
    Text("Select Expiration Date")
}
