package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch

/**
 * Form state of a class session. Dates are "yyyy-MM-dd" and times "HH:mm", so comparing the
 * strings compares the times.
 */
data class CreateEditClassUiState(
    val classId: String = "",
    val isEditMode: Boolean = false,
    val batches: List<Batch> = emptyList(),
    val selectedBatchId: String = "",
    val title: String = "",
    val date: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val roomOrNotes: String = "",
    val isCancelled: Boolean = false,
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null
) {
    /** The batches offered in the form; the ViewModel keeps only active ones. */
    val activeBatches: List<Batch> get() = batches

    val canSubmit: Boolean
        get() = selectedBatchId.isNotBlank() && title.isNotBlank() && date.isNotBlank() &&
            startTime.isNotBlank() && endTime.isNotBlank() && endTime > startTime && !isSaving
}
