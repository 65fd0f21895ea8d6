/*
 * Builds the signed-in student's attendance screen state from the Firebase user id. It resolves
 * the student's batch name once through the student and batch repositories, then combines the
 * attendance-history and leave streams into one StateFlow. Each combined emission becomes a
 * loading state, an error, or a summary with counts, a present percentage and one date-sorted list
 * mixing marked sessions and leaves. Calling loadMyAttendance again cancels the previous
 * collection first, so only the latest job writes to the state.
 */
package com.evnelor.app.presentation.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.domain.repository.AttendanceRepository
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.StudentRepository
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyAttendanceViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository,
    private val auth: FirebaseAuth
) : ViewModel() {

    /**
     * Only this class writes the mutable flow, and the UI observes the read-only view. Every
     * change goes through update with copy, so fields not named keep their previous values.
     */
    private val _uiState = MutableStateFlow(MyAttendanceUiState())
    val uiState: StateFlow<MyAttendanceUiState> = _uiState.asStateFlow()

    /** Cached batch name resolved from the student profile */
    private var cachedBatchName: String? = null
    /** Current load coroutine, cancelled before a new one starts */
    private var loadJob: Job? = null

    init {
        loadMyAttendance()
    }

    /**
     * Can be called again to refresh. With no signed-in user or a blank uid it sets an error and
     * returns before the cancel below, so an earlier collection keeps running.
     */
    fun loadMyAttendance() {
        val uid = auth.currentUser?.uid
        if (uid.isNullOrBlank()) {
            _uiState.update { it.copy(isLoading = false, errorMessage = "Student session not found. Please log in again.") }
            return
        }
        // Cancel any previous in-flight collection to prevent duplicate emissions
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Clears any earlier error at the start, so a retry does not show a stale message
            // while loading.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // ── Step 1: Resolve batch name from the student's profile ──
            // Skipped once a batch name has been cached
            if (cachedBatchName == null) {
                try {
                    // first with a predicate suspends until the first non-Loading emission,
                    // turning the profile stream into a one-shot read. An Error result or a blank
                    // batchId leaves the cache null, so the next load tries again.
                    val studentResource = studentRepository.getStudentWithUser(uid)
                        .first { it !is Resource.Loading }
                    val studentData = (studentResource as? Resource.Success)?.data
                    val batchId = studentData?.student?.batchId
                    if (!batchId.isNullOrBlank()) {
                        val batchResource = batchRepository.getInternalBatch(batchId)
                            .first { it !is Resource.Loading }
                        val batch = (batchResource as? Resource.Success)?.data
                        // Only a successful batch lookup fills the cache; anything else falls
                        // through to the default name below.
                        if (batch != null) cachedBatchName = batch.name
                    }
                } catch (e: Exception) {
                    // The exception is logged and dropped, so a failed name lookup never stops the
                    // attendance load.
                    android.util.Log.w("MyAttendanceVM", "Could not resolve batch name: ${e.message}")
                }
            }
            // Every record in this load gets the same batch name, either the cached one or the
            // generic label.
            val batchName = cachedBatchName ?: "Enrolled Batch"

            // ── Step 2: Load attendance + leave history ──────────────────
            combine(
                attendanceRepository.getStudentAttendanceHistory(uid),
                attendanceRepository.getStudentLeaves(uid)
            ) { historyResource, leaveResource ->
                Pair(historyResource, leaveResource)
            }.collect { (historyResource, leaveResource) ->
                when {
                    // Loading from either stream takes priority, so a leave stream that is still
                    // loading hides an already loaded history.
                    historyResource is Resource.Loading || leaveResource is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                    // Only a history error is shown. A leave error reaches the else branch and is
                    // treated as having no leaves.
                    historyResource is Resource.Error -> {
                        android.util.Log.e("MyAttendanceVM", "Attendance history error: ${historyResource.message}")
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = historyResource.message ?: "Failed to load attendance records"
                            )
                        }
                    }
                    else -> {
                        // Any non-Success result becomes an empty list rather than null.
                        val leaves = (leaveResource as? Resource.Success)?.data ?: emptyList()
                        val attendances = (historyResource as? Resource.Success)?.data ?: emptyList()

                        // ── Stats ─────────────────────────────────────
                        val presentCount  = attendances.count { it.status == AttendanceStatus.PRESENT }
                        val absentCount   = attendances.count { it.status == AttendanceStatus.ABSENT }
                        val leaveCount    = leaves.size
                        val marked        = presentCount + absentCount
                        // Only PRESENT and ABSENT count toward the percentage; leaves are
                        // excluded. For example, 8 present and 2 absent gives 8 / 10 * 100 = 80.0.
                        // Zero marked sessions gives 0.0 instead of dividing by zero.
                        val percent       = if (marked > 0) (presentCount.toDouble() / marked) * 100 else 0.0

                        // ── Build unified records list ───────────
                        val marksList = attendances.map { record ->
                            StudentAttendanceRecordDisplay(
                                id = record.id,
                                date = record.date,
                                batchName = batchName,
                                status = record.status,
                                isLeave = false
                            )
                        }
                        // Leaves carry a null status and the leave reason, and the UI tells them
                        // apart from marked sessions through isLeave.
                        val leaveList = leaves.map { leave ->
                            StudentAttendanceRecordDisplay(
                                id = leave.id,
                                date = leave.date,
                                batchName = batchName,
                                status = null,
                                isLeave = true,
                                leaveReason = leave.reason
                            )
                        }

                        // Newest dates come first. sortedByDescending is stable, so on equal dates
                        // the marked sessions stay ahead of leaves because marksList is
                        // concatenated first.
                        val unified = (marksList + leaveList).sortedByDescending { it.date }

                        // hasRecords is true only when there is at least one present, absent or
                        // leave entry. Records with any other status still appear in the list but
                        // are not counted.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                hasRecords = (marked + leaveCount) > 0,
                                attendancePercentage = percent,
                                totalPresentDays = presentCount,
                                totalAbsentDays = absentCount,
                                totalLeaveDays = leaveCount,
                                totalMarkedSessions = marked,
                                records = unified,
                                errorMessage = null
                            )
                        }
                    }
                }
            }
        }
    }
}
