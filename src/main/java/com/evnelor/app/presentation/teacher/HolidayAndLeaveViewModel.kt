/*
 * Backs a teacher screen that lists holidays and student leave records and lets the teacher
 * create, edit and delete them. All screen data sits in one immutable state object behind a
 * MutableStateFlow, and every method changes it with update and copy. At construction, four
 * independent coroutines start streaming batches, holidays, leaves and students into that state.
 * Dialog-open methods seed the input fields, setters change them one at a time, and the save
 * methods check a snapshot of those inputs before calling the repository. After a write succeeds,
 * the affected list is collected again.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.domain.model.StudentLeave
import com.evnelor.app.domain.repository.AttendanceRepository
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.StudentRepository
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects the three repositories and FirebaseAuth; FirebaseAuth is read only to stamp the
 * creator or recorder of new records.
 */
@HiltViewModel
class HolidayAndLeaveViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
    private val batchRepository: BatchRepository,
    private val studentRepository: StudentRepository,
    private val auth: FirebaseAuth
) : ViewModel() {

    /**
     * Today's date is formatted with this pattern, which is the same shape the save methods check
     * with a regex. Locale.US keeps the digits ASCII, so a default date always passes that check.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    // Initialize default date inputs to today
    private val _uiState = MutableStateFlow(
        HolidayAndLeaveUiState(
            holidayDateInput = dateFormat.format(Date()),
            leaveDateInput = dateFormat.format(Date())
        )
    )
    /**
     * Read-only view for the UI; every change goes through _uiState.
     */
    val uiState: StateFlow<HolidayAndLeaveUiState> = _uiState.asStateFlow()

    init {
        // Loading starts at construction, so the streams are already running before the UI first
        // collects uiState.
        loadInitialData()
    }

    fun selectTab(tab: HolidayLeaveTab) {
        _uiState.update { it.copy(selectedTab = tab, errorMessage = null, successMessage = null) }
    }

    fun clearFeedback() {
        _uiState.update { it.copy(errorMessage = null, successMessage = null) }
    }

    /**
     * The four launches run concurrently and in no fixed order. isLoading is set here but cleared
     * only by the holidays stream, on either Success or Error.
     */
    private fun loadInitialData() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // 1. Load Batches
            batchRepository.getAllInternalBatches().collect { resource ->
                if (resource is Resource.Success) {
                    // Inactive batches are dropped. With no active batch, firstBatchId is "", and
                    // no students are loaded.
                    val batches = resource.data.filter { it.isActive }
                    val firstBatchId = batches.firstOrNull()?.id ?: ""
                    // Each Success emission resets leaveSelectedBatchId to the first active batch,
                    // replacing any batch chosen since.
                    _uiState.update { state ->
                        state.copy(
                            batches = batches,
                            leaveSelectedBatchId = firstBatchId
                        )
                    }
                    // Load students for the first batch if available
                    if (firstBatchId.isNotBlank()) {
                        loadStudentsForLeaveBatch(firstBatchId)
                    }
                }
            }
        }

        // 2. Load Holidays
        viewModelScope.launch {
            attendanceRepository.getHolidays().collect { resource ->
                if (resource is Resource.Success) {
                    // The holidays stream is the only one that clears isLoading.
                    _uiState.update { it.copy(holidays = resource.data, isLoading = false) }
                } else if (resource is Resource.Error) {
                    // Holiday load errors are shown through errorMessage. The other three streams
                    // ignore Error results.
                    _uiState.update { it.copy(errorMessage = resource.message, isLoading = false) }
                }
            }
        }

        // 3. Load Student Leaves
        viewModelScope.launch {
            attendanceRepository.getAllStudentLeaves().collect { resource ->
                if (resource is Resource.Success) {
                    _uiState.update { it.copy(leaves = resource.data) }
                }
            }
        }

        // 4. Load Students mapping
        viewModelScope.launch {
            studentRepository.getAllStudentsWithUsers().collect { resource ->
                if (resource is Resource.Success) {
                    // Keyed by student id. If two entries share an id, associateBy keeps the last
                    // one.
                    val map = resource.data.associateBy { it.student.id }
                    _uiState.update { it.copy(studentWithUserMap = map) }
                }
            }
        }
    }

    // Holiday Actions
    fun openAddHolidayDialog() {
        // Resets the dialog to create mode: blank title, today's date, whole-academy scope and no
        // batches.
        _uiState.update {
            it.copy(
                showAddHolidayDialog = true,
                editingHoliday = null,
                errorMessage = null,
                holidayTitleInput = "",
                holidayDateInput = dateFormat.format(Date()),
                holidayScopeInput = HolidayScope.WHOLE_ACADEMY,
                holidaySelectedBatchIds = emptySet()
            )
        }
    }

    fun openEditHolidayDialog(holiday: Holiday) {
        _uiState.update {
            // Pre-fills from the existing holiday. Converting batchIds to a set drops any
            // duplicate ids.
            it.copy(
                showAddHolidayDialog = true,
                editingHoliday = holiday,
                errorMessage = null,
                holidayTitleInput = holiday.title,
                holidayDateInput = holiday.date,
                holidayScopeInput = holiday.scope,
                holidaySelectedBatchIds = holiday.batchIds.toSet()
            )
        }
    }

    fun dismissHolidayDialog() {
        // Inputs are left as they are; the next open call overwrites them.
        _uiState.update { it.copy(showAddHolidayDialog = false, editingHoliday = null) }
    }

    fun setHolidayTitle(title: String) {
        _uiState.update { it.copy(holidayTitleInput = title) }
    }

    fun setHolidayDate(date: String) {
        _uiState.update { it.copy(holidayDateInput = date) }
    }

    fun setHolidayScope(scope: HolidayScope) {
        // Switching to SINGLE_BATCH narrows the selection to the first batch. For example, {A, C}
        // with batches [A, B, C] becomes {A}, or an empty set if there are no batches. Other
        // scopes keep the current selection.
        _uiState.update { state ->
            val newBatchIds = if (scope == HolidayScope.SINGLE_BATCH) {
                setOfNotNull(state.batches.firstOrNull()?.id)
            } else {
                state.holidaySelectedBatchIds
            }
            state.copy(holidayScopeInput = scope, holidaySelectedBatchIds = newBatchIds)
        }
    }

    fun toggleHolidayBatchSelection(batchId: String) {
        _uiState.update { state ->
            val currentSet = state.holidaySelectedBatchIds.toMutableSet()
            // In single-batch scope a tap replaces the selection. In other scopes it toggles, so
            // {A} plus a tap on B gives {A, B}, and a second tap on B gives {A} again.
            if (state.holidayScopeInput == HolidayScope.SINGLE_BATCH) {
                currentSet.clear()
                currentSet.add(batchId)
            } else {
                if (currentSet.contains(batchId)) {
                    currentSet.remove(batchId)
                } else {
                    currentSet.add(batchId)
                }
            }
            state.copy(holidaySelectedBatchIds = currentSet)
        }
    }

    fun saveHoliday() {
        // Checks and the later write both use this snapshot, so input changed after save is tapped
        // is not saved.
        val state = _uiState.value
        if (state.holidayTitleInput.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please enter a holiday title.") }
            return
        }
        // Only the digit shape is checked; a value such as 9999-99-99 passes.
        if (!state.holidayDateInput.matches(Regex("^[0-9]{4}-[0-9]{2}-[0-9]{2}$"))) {
            _uiState.update { it.copy(errorMessage = "Invalid date format. Expected YYYY-MM-DD.") }
            return
        }
        // Any scope other than WHOLE_ACADEMY needs at least one selected batch.
        if (state.holidayScopeInput != HolidayScope.WHOLE_ACADEMY && state.holidaySelectedBatchIds.isEmpty()) {
            _uiState.update { it.copy(errorMessage = "Please select at least one batch for this holiday.") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            // "teacher" is stored as the creator when no user is signed in.
            val currentUid = auth.currentUser?.uid ?: "teacher"
            val editing = state.editingHoliday

            val result = if (editing == null) {
                val newHoliday = Holiday(
                    title = state.holidayTitleInput.trim(),
                    date = state.holidayDateInput,
                    scope = state.holidayScopeInput,
                    batchIds = if (state.holidayScopeInput == HolidayScope.WHOLE_ACADEMY) emptyList() else state.holidaySelectedBatchIds.toList(),
                    createdBy = currentUid
                )
                attendanceRepository.createHoliday(newHoliday)
            } else {
                // copy keeps the fields not set here, such as createdBy, from the original record;
                // the update is keyed by editing.id.
                val updatedHoliday = editing.copy(
                    title = state.holidayTitleInput.trim(),
                    date = state.holidayDateInput,
                    scope = state.holidayScopeInput,
                    batchIds = if (state.holidayScopeInput == HolidayScope.WHOLE_ACADEMY) emptyList() else state.holidaySelectedBatchIds.toList()
                )
                attendanceRepository.updateHoliday(updatedHoliday, editing.id)
            }

            // A Loading result changes nothing, so isSubmitting stays true in that case.
            when (result) {
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isSubmitting = false,
                            showAddHolidayDialog = false,
                            editingHoliday = null,
                            successMessage = if (editing != null) "Holiday updated successfully" else "Holiday created successfully"
                        )
                    }
                    // Refresh holidays list
                    attendanceRepository.getHolidays().collect { hRes ->
                        if (hRes is Resource.Success) {
                            // This collect suspends the save coroutine until the holidays flow
                            // completes. Meanwhile the init collector, and any earlier save's
                            // collector, also keep writing the same holidays field.
                            _uiState.update { it.copy(holidays = hRes.data) }
                        }
                    }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun deleteHoliday(holidayId: String) {
        viewModelScope.launch {
            // Deletion starts at once, without any confirmation step in this method.
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            val result = attendanceRepository.deleteHoliday(holidayId)
            when (result) {
                is Resource.Success -> {
                    // The holiday dialog is closed and editing cleared here too, so a delete
                    // launched from inside the edit dialog also dismisses it.
                    _uiState.update {
                        it.copy(
                            isSubmitting = false,
                            showAddHolidayDialog = false,
                            editingHoliday = null,
                            successMessage = "Holiday deleted successfully"
                        )
                    }
                    // Refresh holidays list
                    attendanceRepository.getHolidays().collect { hRes ->
                        if (hRes is Resource.Success) {
                            _uiState.update { it.copy(holidays = hRes.data) }
                        }
                    }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    // Leave Actions
    fun openAddLeaveDialog() {
        // Read before update so the student load below uses the same first batch that is written
        // into the state.
        val firstBatchId = _uiState.value.batches.firstOrNull()?.id ?: ""
        _uiState.update {
            it.copy(
                showAddLeaveDialog = true,
                editingLeave = null,
                errorMessage = null,
                leaveSelectedBatchId = firstBatchId,
                leaveDateInput = dateFormat.format(Date()),
                leaveReasonInput = ""
            )
        }
        if (firstBatchId.isNotBlank()) {
            loadStudentsForLeaveBatch(firstBatchId)
        }
    }

    /**
     * The student list is not reloaded here, so leaveBatchStudents may still hold another batch's
     * students.
     */
    fun openEditLeaveDialog(leave: StudentLeave) {
        // Only the reason of an existing leave is saved later, so the student, batch and date
        // filled in here are for display.
        _uiState.update {
            it.copy(
                showAddLeaveDialog = true,
                editingLeave = leave,
                errorMessage = null,
                leaveSelectedBatchId = leave.batchId,
                leaveSelectedStudentId = leave.studentId,
                leaveDateInput = leave.date,
                leaveReasonInput = leave.reason
            )
        }
    }

    fun dismissLeaveDialog() {
        _uiState.update { it.copy(showAddLeaveDialog = false, editingLeave = null) }
    }

    fun setLeaveBatchId(batchId: String) {
        // The student is cleared so that the loader picks the first student of the new batch.
        _uiState.update { it.copy(leaveSelectedBatchId = batchId, leaveSelectedStudentId = "") }
        loadStudentsForLeaveBatch(batchId)
    }

    fun setLeaveStudentId(studentId: String) {
        _uiState.update { it.copy(leaveSelectedStudentId = studentId) }
    }

    fun setLeaveDate(date: String) {
        _uiState.update { it.copy(leaveDateInput = date) }
    }

    fun setLeaveReason(reason: String) {
        _uiState.update { it.copy(leaveReasonInput = reason) }
    }

    /**
     * Holds the one student-list collector that is allowed to be running, so changing batches can
     * stop the old one.
     */
    private var leaveStudentsJob: Job? = null

    private fun loadStudentsForLeaveBatch(batchId: String) {
        // Cancelling first stops a slower collector for a previous batch from overwriting the list
        // for the batch now chosen.
        leaveStudentsJob?.cancel()
        leaveStudentsJob = viewModelScope.launch {
            attendanceRepository.getBatchStudentsForAttendance(batchId).collect { resource ->
                if (resource is Resource.Success) {
                    val students = resource.data
                    _uiState.update { state ->
                        val currentSelected = state.leaveSelectedStudentId
                        // The selection is kept if that student is in the new list; otherwise the
                        // first student is chosen, or "" if the list is empty. For example,
                        // current s2 with list [s1, s2] keeps s2, while current s9 falls back to
                        // s1.
                        val autoSelected = if (currentSelected.isNotBlank() && students.any { it.student.id == currentSelected }) {
                            currentSelected
                        } else {
                            students.firstOrNull()?.student?.id ?: ""
                        }
                        state.copy(
                            leaveBatchStudents = students,
                            leaveSelectedStudentId = autoSelected
                        )
                    }
                }
            }
        }
    }

    fun saveStudentLeave() {
        val state = _uiState.value
        // A blank batch id fails this check too, though the message mentions only the student.
        if (state.leaveSelectedStudentId.isBlank() || state.leaveSelectedBatchId.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please select a student.") }
            return
        }
        if (!state.leaveDateInput.matches(Regex("^[0-9]{4}-[0-9]{2}-[0-9]{2}$"))) {
            _uiState.update { it.copy(errorMessage = "Invalid date format. Expected YYYY-MM-DD.") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            // As with holidays, "teacher" is recorded when no user is signed in.
            val currentUid = auth.currentUser?.uid ?: "teacher"
            val editing = state.editingLeave

            val result = if (editing == null) {
                val newLeave = StudentLeave(
                    studentId = state.leaveSelectedStudentId,
                    batchId = state.leaveSelectedBatchId,
                    date = state.leaveDateInput,
                    reason = state.leaveReasonInput.trim(),
                    recordedBy = currentUid
                )
                attendanceRepository.markStudentLeave(newLeave)
            } else {
                // When editing, only the trimmed reason is sent, keyed by editing.id. Changes to
                // the student, batch or date in the dialog are not saved.
                attendanceRepository.updateStudentLeaveReason(editing.id, state.leaveReasonInput.trim())
            }

            // Loading is ignored here, as in the holiday save.
            when (result) {
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isSubmitting = false,
                            showAddLeaveDialog = false,
                            editingLeave = null,
                            successMessage = if (editing != null) "Leave updated successfully" else "Leave marked successfully"
                        )
                    }
                    // Refresh leaves list
                    attendanceRepository.getAllStudentLeaves().collect { lRes ->
                        if (lRes is Resource.Success) {
                            // As with holidays, this refresh runs until getAllStudentLeaves
                            // completes, alongside the collector started in init.
                            _uiState.update { it.copy(leaves = lRes.data) }
                        }
                    }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun deleteLeave(leaveId: String) {
        // Mirrors deleteHoliday: it marks the state as submitting, deletes, closes the leave
        // dialog on success and then collects the leaves list again.
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            val result = attendanceRepository.deleteStudentLeave(leaveId)
            when (result) {
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isSubmitting = false,
                            showAddLeaveDialog = false,
                            editingLeave = null,
                            successMessage = "Leave record deleted successfully"
                        )
                    }
                    // Refresh leaves list
                    attendanceRepository.getAllStudentLeaves().collect { lRes ->
                        if (lRes is Resource.Success) {
                            _uiState.update { it.copy(leaves = lRes.data) }
                        }
                    }
                }
                is Resource.Error -> {
                    // On failure the leave dialog stays in its current state, and the repository
                    // message is shown.
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
