/*
 * Attendance counts and a percentage for one date; no field has a default.
 */
package com.evnelor.app.presentation.teacher

data class BatchAttendanceSessionSummary(
    val date: String,
    val totalMarked: Int,
    val presentCount: Int,
    val absentCount: Int,
    val percentage: Double,
)
