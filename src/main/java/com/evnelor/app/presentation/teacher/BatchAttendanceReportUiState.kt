/*
 * Immutable state for a batch attendance report screen: batch selection, a month or custom date
 * range, and totals with per-student rows.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch

/**
 * All fields have defaults, so an empty instance means nothing is loaded; two separate flags track
 * loading of the batches and of the report.
 */
data class BatchAttendanceReportUiState(
    val isLoadingBatches: Boolean = false,
    val isLoadingReport: Boolean = false,
    val batches: List<Batch> = emptyList(),
    val selectedBatchId: String = "",
    val selectedYear: Int = 2026,
    val selectedMonth: Int = 8,
    val isCustomRange: Boolean = false,
    val customStartDate: String = "",
    val customEndDate: String = "",
    val activeStartDate: String = "",
    val activeEndDate: String = "",
    val todayDate: String = "",
    val totalMarkedSessions: Int = 0,
    val overallBatchPercentage: Double = 0.0,
    val totalPresentCount: Int = 0,
    val totalAbsentCount: Int = 0,
    val studentReports: List<StudentAttendanceReportItem> = emptyList(),
    val errorMessage: String? = null,
)
