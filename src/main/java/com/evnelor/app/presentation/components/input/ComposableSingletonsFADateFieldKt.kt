/*
 * Keeps one composable lambda that draws the filled calendar icon, created once and shared by
 * every caller.
 */
package com.evnelor.app.presentation.components.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFADateFieldKt {
    /**
     * Screen readers announce the content description for this icon.
     */
    val calendarIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.CalendarToday, contentDescription = "Select Date")
    }
}
