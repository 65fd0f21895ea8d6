/*
 * Holds the form state for creating or editing a test, along with the question-import dialog flags
 * and messages, and derives from it whether the form may be submitted.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.QuestionImportValidationResult

data class CreateEditTestUiState(
    val testId: String = "",
    val activeBatches: List<Batch> = emptyList(),
    val selectedBatchId: String = "",
    val title: String = "",
    val description: String = "",
    val durationMinutes: String = "45",
    val startWindow: Long = 0L,
    val endWindow: Long = 0L,
    val questions: List<EditableMcqQuestion> = emptyList(),
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
    val importValidationResult: QuestionImportValidationResult? = null,
    val showImportPreviewDialog: Boolean = false,
    val showTemplateDialog: Boolean = false,
    val importFeedbackMessage: String? = null
) {
    val canSubmit: Boolean
        get() {
            if (selectedBatchId.isBlank() || title.isBlank()) return false
            // Duration is kept as text, so empty or non-numeric input such as "abc" becomes 0 and
            // fails the check below, as does "0".
            val durationMinutesValue = durationMinutes.toIntOrNull() ?: 0
            if (durationMinutesValue < 1) return false
            // Both window times must be set, and the end must come strictly after the start; start
            // 1000 with end 1000 is rejected.
            if (startWindow <= 0L || endWindow <= startWindow) return false
            if (questions.isEmpty()) return false
            // Every question must pass its own check, and the result is false while a save is in
            // progress.
            return questions.all { it.isValid() } && !isSaving
        }
}
