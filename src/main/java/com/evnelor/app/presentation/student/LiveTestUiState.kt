/*
 * Holds an immutable snapshot of the live test screen, with answers keyed by question id.
 * Position, counts and the current question are derived from that state.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestQuestion

data class LiveTestUiState(
    val isLoading: Boolean = true,
    val isSubmitting: Boolean = false,
    val isSubmitted: Boolean = false,
    val isAutoSubmitted: Boolean = false,
    val autoSubmitSuccessMessage: String? = null,
    val errorMessage: String? = null,
    val test: Test? = null,
    val questions: List<TestQuestion> = emptyList(),
    val currentQuestionIndex: Int = 0,
    val selectedAnswers: Map<String, Int> = emptyMap(),
    val remainingSeconds: Long = 0L,
    val studentId: String = "",
    // Set when the shown error came from a submission, so only that error offers to retry it.
    val isSubmitFailed: Boolean = false,
) {
    /**
     * This is null when the index is out of range, which includes the empty list while loading.
     */
    val currentQuestion: TestQuestion?
        get() = questions.getOrNull(currentQuestionIndex)

    /**
     * Counts one entry per answered question id.
     */
    val answeredCount: Int
        get() = selectedAnswers.size

    val totalCount: Int
        get() = questions.size
}
