/*
 * Requests the notification permission from the system through a launcher created by the caller.
 * It skips the request when the state records that one was already made or when the permission is
 * already granted.
 */
package com.evnelor.app.presentation.student

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher

class StudentHomeScreenPermissionRequest(
    private val uiState: StudentDashboardUiState,
    private val isPermissionGranted: Boolean,
    private val systemPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    suspend operator fun invoke() {
        if (!uiState.hasRequestedSystemNotificationPermission && !isPermissionGranted) {
            systemPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
