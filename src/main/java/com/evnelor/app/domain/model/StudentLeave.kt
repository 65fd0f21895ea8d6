/*
 * Serializable record of one student's leave on a date in a batch, noting who recorded it.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys; both timestamps take the clock at
 * construction.
 */
@Serializable
data class StudentLeave(
    val id: String = "",
    val studentId: String = "",
    val batchId: String = "",
    val date: String = "",
    val reason: String = "",
    val recordedBy: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
