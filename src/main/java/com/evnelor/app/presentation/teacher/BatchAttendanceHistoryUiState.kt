/*
 * Screen state listing the batches to choose from, the selected batch id (blank when none) and
 * that batch's session summaries, with separate loading flags.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch

data class BatchAttendanceHistoryUiState(
    val isLoadingBatches: Boolean = false,
    val isLoadingHistory: Boolean = false,
    val batches: List<Batch> = emptyList(),
    val selectedBatchId: String = "",
    val sessions: List<BatchAttendanceSessionSummary> = emptyList(),
    val errorMessage: String? = null
)
