/*
 * Loads the active internal batches for a teacher screen, picks a selected batch, and turns that
 * batch's attendance records into per-date summaries kept in one observable UI state. Batch
 * loading starts in init, and each successful emission triggers history loading for the resolved
 * batch. History runs in one tracked coroutine that is replaced whenever another batch is
 * requested, so only the latest request writes sessions. Both flows ignore Loading results and
 * report Error results through errorMessage while clearing their own loading flag.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.domain.repository.AttendanceRepository
import com.evnelor.app.domain.repository.BatchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BatchAttendanceHistoryViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {
    /**
     * Every state change goes through update on this flow, and the UI observes only the read-only
     * view below.
     */
    private val _uiState = MutableStateFlow(BatchAttendanceHistoryUiState())
    val uiState: StateFlow<BatchAttendanceHistoryUiState> = _uiState.asStateFlow()
    /**
     * Holds the collection for the batch now shown, so a later request can cancel it before
     * starting its own.
     */
    private var historyJob: Job? = null

    init {
        loadBatches()
    }

    private fun loadBatches() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingBatches = true) }
            // This flow is collected for the ViewModel's lifetime. Each Success re-resolves the
            // selection and restarts history loading, while the loading flag is set only once,
            // before the first emission.
            batchRepository.getAllInternalBatches().collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        val activeBatches = result.data.filter { it.isActive }
                        val currentSelection = _uiState.value.selectedBatchId
                        // Keep the current selection, otherwise fall back to the first active batch
                        val resolvedBatchId = currentSelection.takeIf { it.isNotBlank() }
                            ?: activeBatches.firstOrNull()?.id
                            ?: ""
                        _uiState.update {
                            it.copy(
                                isLoadingBatches = false,
                                batches = activeBatches,
                                selectedBatchId = resolvedBatchId
                            )
                        }
                        // An empty active list with no earlier selection leaves the id blank, so
                        // no history is requested and sessions stay as they were.
                        if (resolvedBatchId.isNotBlank()) {
                            loadHistory(resolvedBatchId)
                        }
                    }
                    is Resource.Error -> {
                        // On error, the batches and the selection keep their previous values.
                        _uiState.update {
                            it.copy(
                                isLoadingBatches = false,
                                errorMessage = result.message
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A blank id is still stored as the selection, but loadHistory then returns without loading
     * anything.
     */
    fun selectBatch(batchId: String) {
        _uiState.update { it.copy(selectedBatchId = batchId, errorMessage = null) }
        loadHistory(batchId)
    }

    fun loadHistory(batchId: String) {
        if (batchId.isBlank()) return
        // Without this cancel, a slower collection for a batch chosen earlier could overwrite
        // sessions after the user switched batches.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingHistory = true, errorMessage = null) }
            attendanceRepository.getBatchAttendanceHistory(batchId).collect { result ->
                when (result) {
                    is Resource.Loading -> Unit
                    is Resource.Success -> {
                        // One summary per session date, newest first
                        val sessions = result.data
                            .groupBy { it.date }
                            .map { (date, recordsForDate) ->
                                val presentCount = recordsForDate.count { it.status == AttendanceStatus.PRESENT }
                                val absentCount = recordsForDate.count { it.status == AttendanceStatus.ABSENT }
                                // Records whose status is neither PRESENT nor ABSENT are left out
                                // of both the count and the rate, so totalMarked can be smaller
                                // than the number of records for that date.
                                val totalRelevant = presentCount + absentCount
                                // For example, 3 present and 1 absent give 3 / 4 * 100 = 75.0. A
                                // date with no present or absent records gets 0.0 instead of a
                                // division by zero.
                                val attendanceRate =
                                    if (totalRelevant == 0) 0.0 else (presentCount.toDouble() / totalRelevant.toDouble()) * 100.0

                                BatchAttendanceSessionSummary(
                                    date = date,
                                    totalMarked = totalRelevant,
                                    presentCount = presentCount,
                                    absentCount = absentCount,
                                    percentage = attendanceRate
                                )
                            }
                            .sortedByDescending { it.date }

                        _uiState.update {
                            it.copy(
                                isLoadingHistory = false,
                                sessions = sessions,
                                errorMessage = null
                            )
                        }
                    }
                    is Resource.Error -> {
                        // Sessions loaded earlier stay in the state, so the error can appear
                        // alongside the last successful history.
                        _uiState.update {
                            it.copy(
                                isLoadingHistory = false,
                                errorMessage = result.message
                            )
                        }
                    }
                }
            }
        }
    }
}
