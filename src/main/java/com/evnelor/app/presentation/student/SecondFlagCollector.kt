package com.evnelor.app.presentation.student

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Copies every emitted flag straight into hasDismissedNotificationReminder, replacing the previous value.
 */
internal class SecondFlagCollector(
    private val viewModel: StudentDashboardViewModel
): FlowCollector<Boolean> {
    override suspend fun emit(flag: Boolean) {
        viewModel._uiState.update { it.copy(hasDismissedNotificationReminder = flag) }
    }
}
