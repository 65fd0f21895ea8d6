/*
 * Shows the notification permission banner as one item of the student home list. It reads the
 * dismissal flag from the dashboard state and passes grant and dismiss events back to the caller's
 * callbacks.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.evnelor.app.presentation.components.notification.NotificationPermissionBanner

class StudentHomeScreenNotificationBanner(
    private val uiState: StudentDashboardUiState,
    private val onNotificationPermissionGranted: () -> Unit,
    private val onDismissNotificationReminder: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        NotificationPermissionBanner(
            hasDismissed = uiState.hasDismissedNotificationReminder,
            onPermissionGranted = onNotificationPermissionGranted,
            onDismiss = onDismissNotificationReminder
        )
    }
}
