package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

// ─────────────────────────────────────────────
// TEST ANSWER
// ─────────────────────────────────────────────

@Serializable
data class TestAnswer(
    val questionId: String = "",
    /** Selected option index. null = unanswered */
    val selectedOptionIndex: Int? = null,
    val isCorrect: Boolean? = null,
    val marksAwarded: Int? = null
)
