/*
 * Lists the error messages found for one question, identified by its number.
 */
package com.evnelor.app.domain.model

data class QuestionValidationError(
    val questionNumber: Int,
    val errors: List<String>
)
