/*
 * Serializable record of one student's attendance status for a batch on a date; every property has
 * a default, so it can be built without arguments.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Attendance(
    val id: String = "",
    val studentId: String = "",
    val batchId: String = "",
    val date: String = "",
    val status: AttendanceStatus = AttendanceStatus.PRESENT,
    val recordedBy: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
