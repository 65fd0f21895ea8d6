package com.evnelor.app.presentation.student

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Copies every emitted flag straight into hasRequestedSystemNotificationPermission, replacing the previous value.
 */
internal class FirstFlagCollector(
    private val viewModel: StudentDashboardViewModel
): FlowCollector<Boolean> {
    override suspend fun emit(flag: Boolean) {
        viewModel._uiState.update { it.copy(hasRequestedSystemNotificationPermission = flag) }
    }
}
