/*
 * Serializable record of a question's correct option index and explanation; defaulted fields may
 * be omitted when decoding.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TestAnswerKey(
    val questionId: String = "",
    val correctOptionIndex: Int = 0,
    val explanation: String = ""
)
