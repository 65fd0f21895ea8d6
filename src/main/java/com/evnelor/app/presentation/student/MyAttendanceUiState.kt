/*
 * Holds attendance screen state as one immutable value: loading flag, summary totals and
 * percentage, record list and optional error text. Every field has a default, so a no-argument
 * instance is an empty, non-loading state with no error.
 */
package com.evnelor.app.presentation.student

data class MyAttendanceUiState(
    val isLoading: Boolean = false,
    val hasRecords: Boolean = false,
    val attendancePercentage: Double = 0.0,
    val totalPresentDays: Int = 0,
    val totalAbsentDays: Int = 0,
    val totalLeaveDays: Int = 0,
    val totalMarkedSessions: Int = 0,
    val records: List<StudentAttendanceRecordDisplay> = emptyList(),
    val errorMessage: String? = null
)
