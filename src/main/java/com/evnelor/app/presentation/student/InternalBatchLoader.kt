package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import kotlinx.coroutines.flow.update

internal class InternalBatchLoader(
    private val viewModel: StudentDashboardViewModel,
    private val batchId: String
) {
    /**
     * Suspends while the repository flow is active. Only Success updates enrolledBatch. Other
     * results keep the last value.
     */
    suspend fun run() {
        viewModel.batchRepository.getInternalBatch(batchId).collect{ resource ->
            if (resource is Resource.Success) {
                viewModel._uiState.update { it.copy(enrolledBatch = resource.data) }
            }
        }
    }
}
