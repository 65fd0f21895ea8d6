package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class StudentDashboardTopBarActions(
    private val uiState: State<StudentDashboardUiState>,
    private val onNavigateToNotifications: () -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        // Reading uiState.value during composition redraws the badge and icon whenever the unread
        // count changes.
        val unread = uiState.value.unreadNotificationCount

        BadgedBox(
            badge = {
                if (unread > 0) {
                    Badge(
                        containerColor = MaterialTheme.colorScheme.error,
                        contentColor = MaterialTheme.colorScheme.onError
                    ) {
                        // Counts above 99 are shown as "99+"
                        Text(
                            if (unread > 99) "99+" else "$unread",
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }
        ) {
            IconButton(onClick = onNavigateToNotifications) {
                // The filled icon marks unread items; the description always includes the count,
                // e.g. "0 unread", for screen readers even when the badge is hidden.
                Icon(
                    imageVector = if (unread > 0)
                        Icons.Default.Notifications
                    else
                        Icons.Default.NotificationsNone,
                    contentDescription = "Notification Center \u2014 $unread unread",
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}
