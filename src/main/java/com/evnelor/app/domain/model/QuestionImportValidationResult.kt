/*
 * Holds the outcome of checking an import: overall validity, counts, an optional general error,
 * per-question errors and accepted items.
 */
package com.evnelor.app.domain.model

data class QuestionImportValidationResult(
    val isValid: Boolean,
    val totalCount: Int,
    val validCount: Int,
    val errorCount: Int,
    val generalError: String? = null,
    val questionErrors: List<QuestionValidationError> = emptyList(),
    val validQuestions: List<QuestionImportItem> = emptyList()
)
