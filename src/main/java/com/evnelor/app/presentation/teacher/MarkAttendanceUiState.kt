/*
 * Holds the immutable state of the screen for marking one batch's attendance on one date: loading
 * and saving flags, the roster, each student's attendance state and leave reason keyed by student
 * id, and any holiday on that date. The derived isHoliday and canSave decide whether saving is
 * allowed.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.StudentAttendanceState
import com.evnelor.app.domain.model.StudentWithUser

/**
 * canSave compares dates as plain strings, so selectedDate <= todayDate orders correctly only for
 * zero-padded year-month-day text. A blank todayDate blocks saving, because any non-blank date
 * sorts after "". A student whose id is missing from attendanceMap counts as unmarked, the same as
 * one whose id maps to null.
 */
data class MarkAttendanceUiState(
    val isLoadingBatches: Boolean                                = false,
    val isLoadingRoster: Boolean                                 = false,
    val isSaving: Boolean                                        = false,
    val isSuccess: Boolean                                       = false,
    val errorMessage: String?                                    = null,
    val batches: List<Batch>                                     = emptyList(),
    val selectedBatchId: String                                  = "",
    val selectedDate: String                                     = "",
    val todayDate: String                                        = "",   // dates after this cannot be saved
    val students: List<StudentWithUser>                          = emptyList(),
    val attendanceMap: Map<String, StudentAttendanceState?>      = emptyMap(),
    val leaveReasonMap: Map<String, String>                      = emptyMap(),
    val applicableHoliday: Holiday?                              = null,
    val isExistingAttendance: Boolean                            = false
) {
    /** True when the selected date has an applicable holiday — save is blocked. */
    val isHoliday: Boolean get() = applicableHoliday != null

    /** True when the form is ready to save: every student on the roster has a state. */
    val canSave: Boolean get() =
        !isSaving && !isLoadingRoster && !isHoliday &&
        selectedBatchId.isNotBlank() &&
        selectedDate.isNotBlank() &&
        students.isNotEmpty() &&
        selectedDate <= todayDate &&
        students.all { attendanceMap[it.student.id] != null }
}
