/*
 * Renders the attendance summary card as a lazy-list item, passing it the attendance percentage,
 * present-day count and marked-session count from the dashboard state, and forwarding taps to the
 * navigation callback.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AttendanceOverviewItem(
    private val uiState: StudentDashboardUiState,
    private val onNavigateToAttendance: () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        StudentAttendanceOverviewCard(
            percentage = uiState.attendancePercentage,
            presentDays = uiState.totalPresentDays,
            totalDays = uiState.totalMarkedSessions,
            onClick = onNavigateToAttendance
        )
    }
}
