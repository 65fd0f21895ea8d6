/*
 * Builds a full-width outlined card that lists five student navigation rows, and each row passes
 * its click to one of the caller's callbacks. The card keeps no state of its own. The
 * LazyItemScope receiver means it is called inside a lazy list item block, but nothing from that
 * receiver is used here. Rows are separated by dividers drawn in the theme's outlineVariant color
 * at half opacity.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.card.FAOutlinedCard

@Composable
fun LazyItemScope.StudentMoreScreenItem(
    onNavigateToAttendance: () -> Unit,
    onNavigateToFees: () -> Unit,
    onNavigateToClasses: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToNotifications: () -> Unit,
) {
    // fillMaxWidth stretches the card to the width that the lazy list item offers, so every row
    // spans the list.
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Column {
            StudentMenuItem(
                icon = Icons.Default.EventAvailable,
                label = "Attendance Records",
                subtitle = "View session attendance & percentages",
                onClick = onNavigateToAttendance,
            )
            // Dividers go only between rows, so five rows give four dividers, with no line above
            // the first row or below the last.
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
            StudentMenuItem(
                icon = Icons.Default.AccountBalanceWallet,
                label = "Fee Status & Ledger",
                subtitle = "Track course fees & payment records",
                onClick = onNavigateToFees,
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
            StudentMenuItem(
                icon = Icons.Default.CalendarMonth,
                label = "Classes & Timetable",
                subtitle = "Upcoming and past class schedules",
                onClick = onNavigateToClasses,
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
            StudentMenuItem(
                icon = Icons.Default.Folder,
                label = "Study Materials",
                subtitle = "Download course notes & question papers",
                onClick = onNavigateToMaterials,
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
            // The last row passes its callback through unchanged, like the others. A new row needs
            // a divider placed before it to keep the same pattern.
            StudentMenuItem(
                icon = Icons.Default.Notifications,
                label = "Notice Board",
                subtitle = "Academy & batch announcements",
                onClick = onNavigateToNotifications,
            )
        }
    }
}
