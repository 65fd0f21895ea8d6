/*
 * Serializable test question with its options and integer marks; numbering and marks default to 1.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TestQuestion(
    val id: String = "",
    val questionNumber: Int = 1,
    val questionText: String = "",
    val options: List<String> = emptyList(),
    val marks: Int = 1,
    val negativeMarks: Int = 0
)
