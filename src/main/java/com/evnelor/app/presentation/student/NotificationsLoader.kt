package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import kotlinx.coroutines.flow.update

/** Collects the notifications addressed to the student. */
class NotificationsLoader(
    private val viewModel: StudentDashboardViewModel,
    private val batchId: String,
    private val uid: String
) {
    suspend fun load() {
        viewModel.notificationRepository.getNotificationsForStudent(batchId, uid)
            .collect { resource ->
                if (resource is Resource.Success) {
                    // The whole returned list replaces recentNotifications; Loading and Error
                    // emissions keep the previous list.
                    viewModel._uiState.update { it.copy(recentNotifications = resource.data) }
                }
            }
    }
}
