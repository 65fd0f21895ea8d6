/*
 * Builds an attendance report for one batch over either a whole month or a custom date range and
 * exposes it to the UI as a StateFlow. Construction loads the active batches, picks a default and
 * triggers generateReport. Each select method writes its choice into state and then regenerates,
 * because generateReport reads all its inputs from state. A report nests three repository flows
 * (students, leaves, then attendance for the range) and rebuilds the totals and per-student rows
 * on each attendance emission. Dates are zero-padded yyyy-MM-dd strings, so plain string
 * comparison orders them like calendar dates.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.domain.repository.AttendanceRepository
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.StudentRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BatchAttendanceReportViewModel @Inject constructor(
    private val attendanceRepository: AttendanceRepository,
    private val batchRepository: BatchRepository,
    private val studentRepository: StudentRepository
) : ViewModel() {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Holds the running report collection so that a new request cancels the old one; otherwise
     * stale collectors could keep writing an older range into state.
     */
    private var reportJob: Job? = null

    /**
     * Defaults to the current year and month and to today's date. Calendar.MONTH is zero-based,
     * hence the +1, so March becomes 3. todayDate is the upper bound for every range.
     */
    private val _uiState = MutableStateFlow(
        BatchAttendanceReportUiState(
            selectedYear = Calendar.getInstance().get(Calendar.YEAR),
            selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1,
            todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        )
    )
    val uiState: StateFlow<BatchAttendanceReportUiState> = _uiState.asStateFlow()

    init {
        loadBatches()
    }

    private fun loadBatches() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingBatches = true) }
            
            // The collector stays open, so every new batch emission refilters the list and may
            // regenerate the report.
            batchRepository.getAllInternalBatches().collect { result ->
                when (result) {
                    is Resource.Success -> {
                        val activeBatches = result.data.filter { it.isActive }
                        // A batch already chosen survives reloads. Only when none is chosen does
                        // it fall back to the first active batch, or to blank when there are no
                        // active batches, in which case no report is generated.
                        val defaultBatchId = _uiState.value.selectedBatchId.ifBlank { 
                            activeBatches.firstOrNull()?.id ?: ""
                        }
                        
                        _uiState.update {
                            it.copy(
                                isLoadingBatches = false,
                                batches = activeBatches,
                                selectedBatchId = defaultBatchId
                            )
                        }
                        
                        if (defaultBatchId.isNotBlank()) {
                            // generateReport starts its own job, so this collector is not blocked
                            // while the report loads.
                            generateReport()
                        }
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(
                            isLoadingBatches = false,
                            errorMessage = result.message
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * State is updated before regenerating because generateReport reads the batch id from state.
     */
    fun selectBatch(batchId: String) {
        _uiState.update { it.copy(selectedBatchId = batchId, errorMessage = null) }
        generateReport()
    }

    fun selectMonthAndYear(month: Int, year: Int) {
        // Clearing isCustomRange makes generateReport compute full-month bounds from the month and
        // year.
        _uiState.update { it.copy(selectedMonth = month, selectedYear = year, isCustomRange = false, errorMessage = null) }
        generateReport()
    }

    fun selectCustomRange(startDate: String, endDate: String) {
        val todayDate = _uiState.value.todayDate
        // An end date later than today is replaced by today. The start date is neither clamped nor
        // checked against the end.
        val validEnd = if (endDate > todayDate) todayDate else endDate
        _uiState.update { it.copy(isCustomRange = true, customStartDate = startDate, customEndDate = validEnd, errorMessage = null) }
        generateReport()
    }

    fun generateReport() {
        val state = _uiState.value
        val batchId = state.selectedBatchId
        // Without a batch nothing loads and isLoadingReport is left as it was.
        if (batchId.isBlank()) return

        val startDateStr: String
        val endDateStr: String

        if (state.isCustomRange) {
            // Blank custom bounds fall back to the first day of the selected month and to today.
            startDateStr = state.customStartDate.ifBlank { "${state.selectedYear}-${String.format("%02d", state.selectedMonth)}-01" }
            endDateStr = state.customEndDate.ifBlank { state.todayDate }
        } else {
            // The day is set to 1 so that the month length is read for the selected month, not for
            // one rolled over from a larger day of the current date.
            val cal = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.YEAR, state.selectedYear)
                set(Calendar.MONTH, state.selectedMonth - 1)
            }
            // Gives the number of days in the selected month, for example 30 for April or 29 for a
            // leap-year February.
            val maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            val s = String.format("%04d-%02d-01", state.selectedYear, state.selectedMonth)
            val e = String.format("%04d-%02d-%02d", state.selectedYear, state.selectedMonth, maxDays)
            // For the current month the range ends today. For a future month the start ends up
            // after the clamped end.
            val validE = if (e > state.todayDate) state.todayDate else e
            startDateStr = s
            endDateStr = validE
        }

        // The resolved range is published before loading so the UI can show which dates are being
        // fetched.
        _uiState.update {
            it.copy(
                isLoadingReport = true,
                activeStartDate = startDateStr,
                activeEndDate = endDateStr,
                errorMessage = null
            )
        }

        reportJob?.cancel()
        reportJob = viewModelScope.launch {
            // Each inner collect runs inside the outer collector's lambda, so the outer flow's
            // next emission is handled only after the inner flows complete.
            studentRepository.getAllStudentsWithUsers().collect { studentsResult ->
                if (studentsResult is Resource.Success) {
                    val allActiveStudentsWithUsers = studentsResult.data
                    // These batch members are always listed, even with no records in the range.
                    val batchStudentsAlways = allActiveStudentsWithUsers.filter { it.student.batchId == batchId }
                    
                    attendanceRepository.getAllStudentLeaves().collect { leaveResult ->
                        val allLeaves = if (leaveResult is Resource.Success) leaveResult.data else emptyList()
                        // Only leaves for this batch inside the inclusive range count, grouped by
                        // student id for lookup per student.
                        val batchRangeLeaves = allLeaves.filter { 
                            it.batchId == batchId && it.date >= startDateStr && it.date <= endDateStr 
                        }.groupBy { it.studentId }
                        
                        attendanceRepository.getBatchAttendanceRange(batchId, startDateStr, endDateStr).collect { attResult ->
                            when (attResult) {
                                is Resource.Success -> {
                                    val list = attResult.data
                                    // Counts distinct dates, not entries. For example, 3 students
                                    // marked on 2 days give 6 entries but 2 sessions.
                                    val totalDays = list.map { it.date }.toSet().size
                                    val tp = list.count { it.status == AttendanceStatus.PRESENT }
                                    val ta = list.count { it.status == AttendanceStatus.ABSENT }
                                    // Only present and absent count, so other statuses drop out of
                                    // the percentage. For example, 18 present and 2 absent give
                                    // 90.0. With no marks the result is 0.0 rather than a division
                                    // by zero.
                                    val avgPct = if ((tp + ta) > 0) (tp.toDouble() / (tp + ta)) * 100 else 0.0

                                    val attGroup = list.groupBy { it.studentId }
                                    
                                    // Batch members plus any student with attendance or leave records in the range
                                    val studentsToReport = (batchStudentsAlways + allActiveStudentsWithUsers.filter { user ->
                                        attGroup.containsKey(user.student.id) || batchRangeLeaves.containsKey(user.student.id)
                                    }).distinctBy { it.student.id }
                                    
                                    // Students from outside the batch get counts only from this
                                    // batch's attendance and leave records. Rows are then sorted
                                    // by admission number as strings.
                                    val studentReports = studentsToReport.map { studUser ->
                                        val studentEntries = attGroup[studUser.student.id] ?: emptyList()
                                        val studentLeaves = batchRangeLeaves[studUser.student.id] ?: emptyList()
                                        val presentCount = studentEntries.count { it.status == AttendanceStatus.PRESENT }
                                        val absentCount = studentEntries.count { it.status == AttendanceStatus.ABSENT }
                                        val total = presentCount + absentCount
                                        // A student with no present or absent marks gets 0.0 and
                                        // totalMarkedDays of 0.
                                        val pct = if (total > 0) (presentCount.toDouble() / total) * 100 else 0.0

                                        StudentAttendanceReportItem(
                                            studentId = studUser.student.id,
                                            admissionNo = studUser.student.admissionNo,
                                            studentName = studUser.user.fullName,
                                            presentCount = presentCount,
                                            absentCount = absentCount,
                                            leaveCount = studentLeaves.size,
                                            totalMarkedDays = total,
                                            percentage = pct,
                                            isActive = studUser.student.isActive && studUser.user.isActive
                                        )
                                    }.sortedBy { it.admissionNo }

                                    // Each attendance emission replaces the whole report, so
                                    // totals and rows always come from the same list.
                                    _uiState.update {
                                        it.copy(
                                            isLoadingReport = false,
                                            totalMarkedSessions = totalDays,
                                            totalPresentCount = tp,
                                            totalAbsentCount = ta,
                                            overallBatchPercentage = avgPct,
                                            studentReports = studentReports,
                                            errorMessage = null
                                        )
                                    }
                                }
                                is Resource.Error -> {
                                    // On failure the previous rows and totals stay in state; only
                                    // the loading flag and the message change.
                                    _uiState.update {
                                        it.copy(
                                            isLoadingReport = false,
                                            errorMessage = attResult.message
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                } else if (studentsResult is Resource.Error) {
                    // Results that are neither success nor error are ignored, so isLoadingReport
                    // stays true until one of those arrives.
                    _uiState.update {
                        it.copy(
                            isLoadingReport = false,
                            errorMessage = studentsResult.message
                        )
                    }
                }
            }
        }
    }
}
