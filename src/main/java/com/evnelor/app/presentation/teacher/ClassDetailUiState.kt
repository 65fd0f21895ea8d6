package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.ClassSession

/**
 * One class session with its batch name. Cancel and restore share isCancelling.
 */
data class ClassDetailUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val classSession: ClassSession? = null,
    val batchName: String = "",
    val isCancelling: Boolean = false,
    val successMessage: String? = null
) {
    val actionSuccessMessage: String? get() = successMessage
    val isActionInProgress: Boolean get() = isCancelling
}
