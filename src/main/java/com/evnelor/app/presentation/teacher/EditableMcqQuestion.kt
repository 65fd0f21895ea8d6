/*
 * Holds one multiple-choice question while it is being edited, with a fresh random id for each new
 * instance, and checks whether it is complete.
 */
package com.evnelor.app.presentation.teacher

import java.util.UUID

/** One MCQ question as edited in the test form; correctOptionIndex 0..3 is A..D. */
data class EditableMcqQuestion(
    val id: String = UUID.randomUUID().toString(),
    val questionNumber: Int = 1,
    val questionText: String = "",
    val optionA: String = "",
    val optionB: String = "",
    val optionC: String = "",
    val optionD: String = "",
    val correctOptionIndex: Int = 0
) {
    /**
     * True only when the question text and all four options are non-blank and correctOptionIndex
     * lies in 0..3; whitespace-only text counts as blank.
     */
    fun isValid(): Boolean =
        questionText.isNotBlank() && optionA.isNotBlank() && optionB.isNotBlank() &&
            optionC.isNotBlank() && optionD.isNotBlank() && correctOptionIndex in 0..3
}
