/*
 * Displays the notifications part of a privacy policy: an intro limiting notifications to
 * registered users, six example notification types passed to PolicyBulletList and a note on
 * Android permissions. It holds no state, and its three calls render in the order written.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object NotificationsPolicySection {

    @Composable
    fun invoke(policySectionCard: ColumnScope) {
        Text(
            text = "For registered users, the application may provide academic and operational notifications, such as:",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        PolicyBulletList(
            listOf(
                "Class-related notices",
                "Attendance-related reminders",
                "Fee-related reminders",
                "Test-related information",
                "Academy announcements",
                "Other relevant academic communications",
            ),
        )
        // Smaller type marks this as a qualifying note rather than part of the list above.
        Text(
            text = "Notification permissions are controlled according to Android's permission system where applicable.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
