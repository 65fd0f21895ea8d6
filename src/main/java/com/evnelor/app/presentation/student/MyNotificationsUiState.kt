/*
 * Holds the notifications screen state, including which notification ids have been read and
 * whether the permission request or reminder was handled.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.NotificationItem

data class MyNotificationsUiState(
    val isLoading: Boolean = false,
    val notifications: List<NotificationItem> = emptyList(),
    val readNotificationIds: Set<String> = emptySet(),
    val currentBatchId: String = "",
    val currentBatchName: String = "",
    val hasRequestedSystemPermission: Boolean = false,
    val hasDismissedReminder: Boolean = false,
    val errorMessage: String? = null
) {
    /**
     * Counts notifications whose id is not in the read set. For example, 3 notifications with 1 id
     * in the set gives 2.
     */
    val unreadCount: Int
        get() = notifications.count { !readNotificationIds.contains(it.id) }
}
