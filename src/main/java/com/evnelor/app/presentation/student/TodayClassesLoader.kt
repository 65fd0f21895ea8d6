/*
 * Publishes the batch's classes dated today, refiltering each successful schedule result. Other
 * results keep the last list.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import kotlinx.coroutines.flow.update

internal class TodayClassesLoader(
    private val viewModel: StudentDashboardViewModel,
    private val batchId: String
) {
    suspend fun run() {
        // Read once, so a collection running past midnight keeps filtering by the start day.
        val today = viewModel.getTodayDateString()
        viewModel.classScheduleRepository.getCurrentBatchClasses(batchId).collect{ resource ->
            if (resource is Resource.Success) {
                val todayClasses = resource.data.filter { it.date == today }
                viewModel._uiState.update { it.copy(todayClasses = todayClasses) }
            }
        }
    }
}
