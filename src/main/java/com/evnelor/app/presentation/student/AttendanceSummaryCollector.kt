/*
 * Turns each attendance list from the repository into summary figures on the dashboard view
 * model's UI state. Errors are only logged and Loading emissions are ignored, so the previous
 * figures stay in place.
 */
package com.evnelor.app.presentation.student

import android.util.Log
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Attendance
import com.evnelor.app.domain.model.AttendanceStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Flow collector for attendance summary. */
class AttendanceSummaryCollector(
    private val viewModel: StudentDashboardViewModel
) : FlowCollector<Resource<List<Attendance>>> {
    override suspend fun emit(value: Resource<List<Attendance>>) {
        when (value) {
            is Resource.Success -> {
                val summaries = value.data
                val presentCount = summaries.count { it.status == AttendanceStatus.PRESENT }
                val absentCount = summaries.count { it.status == AttendanceStatus.ABSENT }
                val totalDays = presentCount + absentCount
                // Only PRESENT and ABSENT marks are counted. For example, 3 present and 1 absent
                // give 3 / 4 * 100 = 75.0. An empty list, or one with neither status, gives 0.0
                // rather than dividing by zero.
                val percentage = if (totalDays > 0) (presentCount.toDouble() / totalDays * 100) else 0.0

                viewModel._uiState.update {
                    it.copy(
                        attendancePercentage = percentage,
                        totalPresentDays = presentCount,
                        totalMarkedSessions = totalDays
                    )
                }
            }
            is Resource.Error -> {
                Log.e("StudentDashboardVM", "Failed to fetch attendance summary: ${value.message}")
            }
            is Resource.Loading -> Unit
        }
    }
}
