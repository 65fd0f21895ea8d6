/*
 * Serializable root of a question import; a missing questions field decodes as an empty list.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class QuestionImportPayload(
    val questions: List<QuestionImportItem> = emptyList()
)
