/*
 * Drives a teacher's attendance screen for one batch and one date, with all screen data held in a
 * single StateFlow of MarkAttendanceUiState. On creation it loads active batches, picks the first
 * one when nothing is selected, and loads that batch's roster for the current day. A roster load
 * chains four lookups (holiday, leave records, student list, saved attendance) and merges them
 * into a per-student map where null means not yet marked. The UI edits that map through toggles
 * and bulk marks, and submitAttendance sends only the non-null entries together with the leave
 * reasons. Changing batch or date restarts the roster load and cancels any earlier one still
 * running.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.domain.model.StudentAttendanceState
import com.evnelor.app.domain.repository.AttendanceRepository
import com.evnelor.app.domain.repository.BatchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class MarkAttendanceViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * With Locale.US and zero-padded fields, every formatted date has the same fixed width and
     * ASCII digits, so plain string comparison in selectDate follows calendar order.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Both dates start as the device's current day, and todayDate is never updated afterwards, so
     * it stays fixed for the life of this ViewModel.
     */
    private val _uiState = MutableStateFlow(
        MarkAttendanceUiState(
            todayDate = dateFormat.format(Date()),
            selectedDate = dateFormat.format(Date())
        )
    )
    val uiState: StateFlow<MarkAttendanceUiState> = _uiState.asStateFlow()

    init {
        loadBatches()
    }

    private fun loadBatches() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingBatches = true) }

            // Each Success emission from this flow re-filters the batches and can start another
            // roster load.
            batchRepository.getAllInternalBatches().collect { res ->
                when (res) {
                    is Resource.Success -> {
                        val batches = res.data.filter { it.isActive }
                        // ifBlank keeps an existing selection. Otherwise it takes the first active
                        // batch, or an empty string when there are none, which skips the roster
                        // load below.
                        _uiState.update { state ->
                            state.copy(
                                isLoadingBatches = false,
                                batches = batches,
                                selectedBatchId = state.selectedBatchId.ifBlank { batches.firstOrNull()?.id ?: "" }
                            )
                        }
                        // The chosen id is read back from the state because it was decided inside
                        // the update lambda.
                        if (_uiState.value.selectedBatchId.isNotBlank()) {
                            loadRosterAndAttendance(
                                _uiState.value.selectedBatchId,
                                _uiState.value.selectedDate
                            )
                        }
                    }
                    is Resource.Error -> {
                        // The batches list from any earlier success is kept; only the loading flag
                        // and the message change.
                        _uiState.update {
                            it.copy(
                                isLoadingBatches = false,
                                errorMessage = res.message
                            )
                        }
                    }
                    is Resource.Loading -> {}
                }
            }
        }
    }

    /**
     * Clears the success flag and error left by an earlier save. The reload then replaces
     * attendanceMap, so unsaved edits for the old batch are lost.
     */
    fun selectBatch(batchId: String) {
        _uiState.update { it.copy(selectedBatchId = batchId, isSuccess = false, errorMessage = null) }
        loadRosterAndAttendance(batchId, _uiState.value.selectedDate)
    }

    fun selectDate(date: String) {
        val todayDate = _uiState.value.todayDate
        // This comparison is only correct when the caller passes the same yyyy-MM-dd format. A
        // rejected date leaves selectedDate unchanged.
        if (date > todayDate) {
            _uiState.update {
                it.copy(errorMessage = "Attendance date cannot be in the future (Today: $todayDate).")
            }
            return
        }
        _uiState.update { it.copy(selectedDate = date, isSuccess = false, errorMessage = null) }
        // Picking a date before any batch is selected only stores the date.
        if (_uiState.value.selectedBatchId.isNotBlank()) {
            loadRosterAndAttendance(_uiState.value.selectedBatchId, date)
        }
    }

    /**
     * Cycles unmarked → PRESENT → ABSENT → LEAVE → PRESENT and never goes back to null. For
     * example, three taps on an unmarked student leave them at LEAVE.
     */
    fun toggleStudentStatus(studentId: String) {
        _uiState.update { state ->
            val currentMap = state.attendanceMap
            val current = currentMap[studentId]
            val next = when (current) {
                null      -> StudentAttendanceState.PRESENT
                StudentAttendanceState.PRESENT -> StudentAttendanceState.ABSENT
                StudentAttendanceState.ABSENT  -> StudentAttendanceState.LEAVE
                StudentAttendanceState.LEAVE   -> StudentAttendanceState.PRESENT
            }
            // The edit is made on a copy, so the map held by the previous state is not changed in
            // place.
            state.copy(
                attendanceMap = currentMap.toMutableMap().apply {
                    this[studentId] = next
                },
                errorMessage = null
            )
        }
    }

    /**
     * Any status can be set directly, including one that replaces a LEAVE loaded from leave
     * records.
     */
    fun setStudentStatus(studentId: String, status: StudentAttendanceState) {
        _uiState.update {
            it.copy(
                attendanceMap = it.attendanceMap.toMutableMap().apply {
                    this[studentId] = status
                },
                errorMessage = null
            )
        }
    }

    /**
     * Only ids in the current roster are written, and existing LEAVE entries are overwritten as
     * well.
     */
    fun markAllPresent() {
        _uiState.update { state ->
            state.copy(
                attendanceMap = state.attendanceMap.toMutableMap().apply {
                    state.students.forEach { this[it.student.id] = StudentAttendanceState.PRESENT }
                },
                errorMessage = null
            )
        }
    }

    fun markAllAbsent() {
        _uiState.update { state ->
            state.copy(
                attendanceMap = state.attendanceMap.toMutableMap().apply {
                    state.students.forEach { this[it.student.id] = StudentAttendanceState.ABSENT }
                },
                errorMessage = null
            )
        }
    }

    /**
     * Holds the most recent roster load so the next call can cancel it.
     */
    private var rosterJob: Job? = null

    fun loadRosterAndAttendance(batchId: String, date: String) {
        // A blank id returns at once without setting the loading flag.
        if (batchId.isBlank()) return
        // Every call starts a new coroutine and cancels any earlier load still running.
        rosterJob?.cancel()
        rosterJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingRoster = true, isSuccess = false, errorMessage = null) }

            // 1. Check for Holiday
            val holidayRes = attendanceRepository.getApplicableHolidayForBatchDate(batchId, date)
            // An error or other non-success result is treated as no holiday, and the load
            // continues.
            val holiday = if (holidayRes is Resource.Success) holidayRes.data else null

            // 2. Fetch Leaves
            attendanceRepository.getLeavesForBatchAndDate(batchId, date).collect { leavesRes ->
                if (leavesRes is Resource.Error) {
                    // Clears the roster but leaves attendanceMap as it was.
                    _uiState.update { it.copy(isLoadingRoster = false, errorMessage = leavesRes.message, students = emptyList()) }
                    return@collect
                }
                val leaves = if (leavesRes is Resource.Success) leavesRes.data else emptyList()
                // associateBy keeps the last record when a student appears twice; only the keys
                // are used below.
                val leaveIds = leaves.associateBy { it.studentId }
                // If a student has duplicate leave records, the last reason wins.
                val reasonMap = leaves.associate { it.studentId to it.reason }

                // 3. Load students roster
                attendanceRepository.getBatchStudentsForAttendance(batchId).collect { rosterRes ->
                    when (rosterRes) {
                        is Resource.Success -> {
                            // These collects are nested, so an outer flow's next emission is
                            // handled only after the inner collection returns.
                            val students = rosterRes.data

                            // 4. Load Existing Attendance
                            attendanceRepository.getBatchAttendanceForDate(batchId, date).collect { attRes ->
                                when (attRes) {
                                    is Resource.Success -> {
                                        val data = attRes.data
                                        // Saved records or any leave record both count as existing
                                        // attendance.
                                        val alreadyMarked = data.isNotEmpty() || leaves.isNotEmpty()

                                        val statusMap = data.associateBy { it.studentId }
                                            .mapValues { it.value.status }

                                        val stateMap: Map<String, StudentAttendanceState?> =
                                            if (alreadyMarked) {
                                                // Leave takes precedence over a saved status. A
                                                // saved PRESENT stays PRESENT, any other saved
                                                // status becomes ABSENT, and students with neither
                                                // get null. For example, a student with a leave
                                                // record and a saved PRESENT shows as LEAVE.
                                                students.associate { s ->
                                                    s.student.id to when {
                                                        leaveIds.containsKey(s.student.id) -> StudentAttendanceState.LEAVE
                                                        statusMap.containsKey(s.student.id) ->
                                                            if (statusMap[s.student.id] == AttendanceStatus.PRESENT)
                                                                StudentAttendanceState.PRESENT
                                                            else StudentAttendanceState.ABSENT
                                                        else -> null
                                                    }
                                                }
                                            } else {
                                                // For a day with nothing recorded, every student
                                                // starts unmarked.
                                                students.associate { s -> s.student.id to null }
                                            }

                                        // The whole map is replaced, which drops any edits made
                                        // before this emission.
                                        _uiState.update { state ->
                                            state.copy(
                                                isLoadingRoster = false,
                                                errorMessage = null,
                                                students = students,
                                                attendanceMap = stateMap,
                                                isExistingAttendance = alreadyMarked,
                                                leaveReasonMap = reasonMap,
                                                applicableHoliday = holiday
                                            )
                                        }
                                    }
                                    is Resource.Error -> {
                                        // The roster from the earlier state is kept; only the
                                        // loading flag and the message change.
                                        _uiState.update {
                                            it.copy(
                                                isLoadingRoster = false,
                                                errorMessage = attRes.message
                                            )
                                        }
                                    }
                                    is Resource.Loading -> {}
                                }
                            }
                        }
                        is Resource.Error -> {
                            // The previous students and map stay in place when the roster fails.
                            _uiState.update {
                                it.copy(
                                    isLoadingRoster = false,
                                    errorMessage = rosterRes.message
                                )
                            }
                        }
                        is Resource.Loading -> {}
                    }
                }
            }
        }
    }

    fun submitAttendance(teacherUid: String) {
        // The state is captured before launching, so edits made while the save runs are not sent.
        val state = _uiState.value
        // Does nothing when the state's canSave is false.
        if (!state.canSave) return

        // This job is not stored in rosterJob, so changing batch or date does not cancel a save in
        // progress.
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, errorMessage = null) }

            // Unmarked students are dropped, and the !! cannot fail because null values were
            // removed first.
            val confirmedMap = state.attendanceMap
                .filterValues { it != null }
                .mapValues { it.value!! }

            when (val res = attendanceRepository.markBatchAttendance(
                batchId = state.selectedBatchId,
                date = state.selectedDate,
                attendanceMap = confirmedMap,
                recordedBy = teacherUid,
                leaveReasons = state.leaveReasonMap
            )) {
                is Resource.Success -> {
                    _uiState.update {
                        // Setting isExistingAttendance shows the day as already recorded without
                        // reloading from the repository.
                        it.copy(isSaving = false, isSuccess = true, errorMessage = null, isExistingAttendance = true)
                    }
                }
                is Resource.Error -> {
                    // Only the saving flag and the message change, so the local map keeps the
                    // teacher's edits for a retry.
                    _uiState.update { it.copy(isSaving = false, errorMessage = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
