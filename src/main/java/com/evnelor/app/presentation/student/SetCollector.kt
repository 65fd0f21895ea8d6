package com.evnelor.app.presentation.student

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Replaces readNotificationIds with each emitted set. An empty set clears it.
 */
internal class SetCollector(
    private val viewModel: StudentDashboardViewModel
): FlowCollector<Set<String>> {
    override suspend fun emit(items: Set<String>) {
        viewModel._uiState.update { it.copy(readNotificationIds = items) }
    }
}
