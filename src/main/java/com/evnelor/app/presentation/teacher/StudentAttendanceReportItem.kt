/*
 * Holds one report row of a student's attendance: present, absent and leave counts, total marked
 * days, a percentage and an active flag; only the leave count has a default, which is zero.
 */
package com.evnelor.app.presentation.teacher

data class StudentAttendanceReportItem(
    val studentId: String,
    val admissionNo: String,
    val studentName: String,
    val presentCount: Int,
    val absentCount: Int,
    val leaveCount: Int = 0,
    val totalMarkedDays: Int,
    val percentage: Double,
    val isActive: Boolean
)
