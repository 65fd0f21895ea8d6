/*
 * Loads the student dashboard: it reads the current user once, then collects that user's student
 * record and writes each result into the view model's shared _uiState. For each Success, it starts
 * per-section loaders and collectors that fill in the rest of the state. The function suspends as
 * long as the student flow keeps emitting, because collect does not return before then. All child
 * collectors run in the calling scope under one parent job, which is replaced on every Success.
 * isRefresh only decides whether the full-screen isLoading flag may be shown.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttendanceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.loadStudentDashboard(
    viewModel: StudentDashboardViewModel,
    isRefresh: Boolean
) {
    // On a refresh, or when a student is already on screen, only the old error is cleared, so
    // current content stays visible instead of giving way to a loading indicator.
    if (isRefresh || viewModel._uiState.value.studentWithUser != null) {
        viewModel._uiState.update { it.copy(errorMessage = null) }
    } else {
        viewModel._uiState.update { it.copy(isLoading = true, errorMessage = null) }
    }

    // getCurrentUser is a one-shot suspend read, not a flow.
    val userResult = viewModel.authRepository.getCurrentUser()
    // A non-Success result and a Success with null data both end the load here with both loading
    // flags cleared, and no collectors are started.
    if (userResult !is Resource.Success || userResult.data == null) {
        viewModel._uiState.update {
            it.copy(isLoading = false, isRefreshing = false, errorMessage = "User session not found")
        }
        return
    }
    val uid = userResult.data.uid

    // Parent of every collector started for the latest Success; it stays null until the first one
    // arrives.
    var childrenJob: Job? = null
    viewModel.studentRepository.getStudentWithUser(uid).collect { result ->
        when (result) {
            is Resource.Success -> {
                // Every Success emission launches a fresh set of child collectors in this scope.
                // Earlier ones are cancelled first.
                val studentWithUser = result.data
                // studentWithUser may be null here; the state is still updated, but the launch
                // below then starts nothing.
                viewModel._uiState.update {
                    it.copy(isLoading = false, isRefreshing = false, studentWithUser = studentWithUser)
                }
                // Cancelling the old parent also cancels every loader it launched, so stale
                // collectors stop writing into _uiState.
                childrenJob?.cancel()
                childrenJob = launch {
                if (studentWithUser != null) {
                    val batchId = studentWithUser.student.batchId
                    if (batchId.isNotBlank()) {
                        // The enrolled-batch, today's-classes, materials and tests loaders start
                        // only for a non-blank batchId. The notifications loader and the attendance
                        // and fee collectors below start even when it is blank.
                        launch { viewModel.loadEnrolledBatch(batchId) }
                        launch { viewModel.loadTodayClasses(batchId) }
                        launch { viewModel.loadMaterials(batchId) }
                        launch { viewModel.loadTests(batchId, uid) }
                    }
                    // With a blank batchId, this loader still runs and receives the blank value.
                    launch { viewModel.loadNotifications(batchId, uid) }
                    launch {
                        // Each attendance collector opens its own subscription to the history
                        // flow.
                        viewModel.attendanceRepository.getStudentAttendanceHistory(uid)
                            .collect(AttendanceSummaryCollector(viewModel))
                    }
                    launch {
                        viewModel.attendanceRepository.getStudentAttendanceHistory(uid)
                            .collect { r ->
                                if (r is Resource.Success) {
                                    // Builds six bars for the current month and the five before
                                    // it, ordered oldest first after reversed(). For example, 15
                                    // PRESENT out of 20 records gives 15 / 20 × 100 = 75f, and a
                                    // month with no records gives 0f rather than dividing by zero.
                                    val today = com.evnelor.app.core.utils.DateUtils.today()
                                    val months = (0..5).map { offset ->
                                        val ym = today.minusMonths(offset.toLong()).let {
                                            "%04d-%02d".format(it.year, it.monthValue)
                                        }
                                        // This match assumes record dates are strings that begin
                                        // with the zero-padded "yyyy-MM" prefix built above.
                                        val records = r.data.filter { it.date.startsWith(ym) }
                                        MonthlyBar(
                                            month = ym.takeLast(2),
                                            percent = if (records.isEmpty()) 0f else
                                                records.count { it.status == AttendanceStatus.PRESENT }.toFloat() / records.size * 100f
                                        )
                                    }.reversed()
                                    viewModel._uiState.update { it.copy(attendanceBars = months) }
                                }
                            }
                    }
                    launch {
                        viewModel.feeRepository.getStudentFeeRecord(uid)
                            .collect { fr ->
                                if (fr is Resource.Success) {
                                    // Only Success updates feeRecord, so Error and Loading
                                    // emissions leave the last fee record shown.
                                    viewModel._uiState.update { it.copy(feeRecord = fr.data) }
                                }
                            }
                    }
                }
                }
            }
            is Resource.Error -> {
                // On Error, a student already shown and its running collectors are kept; only the
                // loading flags and the message change.
                viewModel._uiState.update {
                    it.copy(isLoading = false, isRefreshing = false, errorMessage = result.message)
                }
            }
            is Resource.Loading -> {
                // This is the same condition as the check at the top, so a refresh or an existing
                // student never brings back the full-screen loader.
                if (!isRefresh && viewModel._uiState.value.studentWithUser == null) {
                    viewModel._uiState.update { it.copy(isLoading = true) }
                }
            }
        }
    }
}
