package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Lightweight shape used to import a question bank.
 */
@Serializable
data class QuestionImportItem(
    val question: String = "",
    val options: List<String> = emptyList(),
    val correctOption: Int = -1
)
