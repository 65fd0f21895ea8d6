/*
 * Holds what the notifications hub shows: notifications, a batch map, the selected filter,
 * optional messages and separate flags for loading, deleting and clearing expired items.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.NotificationItem

data class NotificationsHubUiState(
    val isLoading: Boolean = false,

    val notifications: List<NotificationItem> = emptyList(),

    val batchesMap: Map<String, String> = emptyMap(),

    val selectedFilter: NotificationFilter =
        NotificationFilter.ALL_ANNOUNCEMENTS,

    val errorMessage: String? = null,

    val successMessage: String? = null,

    val isDeleting: Boolean = false,

    val isClearingExpired: Boolean = false
)
