package com.evnelor.app.presentation.teacher

import androidx.compose.runtime.MutableState

internal suspend fun focusStatementIfPending(
    question: EditableMcqQuestion,
    requesters: QuestionFocusRequesters,
    pendingFocusQuestionId: MutableState<String?>,
) {
    // Only the matching question takes focus; other questions leave the pending id untouched.
    if (pendingFocusQuestionId.value != question.id) return
    try {
        requesters.statement.requestFocus()
    } catch (_: Exception) {
        // Focus failures are ignored; the pending request is cleared either way
    }
    pendingFocusQuestionId.value = null
}
