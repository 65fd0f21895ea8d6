/*
 * Serializable record of one class session in a batch, with a cancellation flag.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a field missing from the input decodes as empty, false, or the
 * current time.
 */
@Serializable
data class ClassSession(
    val id: String = "",
    val batchId: String = "",
    val title: String = "",
    val date: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val roomOrNotes: String = "",
    val isCancelled: Boolean = false,
    val teacherId: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
