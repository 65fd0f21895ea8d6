/*
 * Holds one immutable snapshot of the teacher's holiday and student-leave screen: loading and
 * message flags, the current lists, and the dialog inputs. It also splits holidays around today's
 * date using plain string comparison of yyyy-MM-dd dates.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.domain.model.StudentLeave
import com.evnelor.app.domain.model.StudentWithUser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Every field has a default, so a no-argument call gives the starting state. Each copy call reruns
 * the class body, so todayDate is recomputed in the device's default time zone.
 */
data class HolidayAndLeaveUiState(
    val selectedTab: HolidayLeaveTab = HolidayLeaveTab.HOLIDAYS,
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,

    val batches: List<Batch> = emptyList(),

    // --- Holidays State ---
    val holidays: List<Holiday> = emptyList(),
    val showAddHolidayDialog: Boolean = false,
    val editingHoliday: Holiday? = null,
    val holidayTitleInput: String = "",
    val holidayDateInput: String = "", // YYYY-MM-DD format
    val holidayScopeInput: HolidayScope = HolidayScope.WHOLE_ACADEMY,
    val holidaySelectedBatchIds: Set<String> = emptySet(),

    // --- Leaves State ---
    val leaves: List<StudentLeave> = emptyList(),
    val studentWithUserMap: Map<String, StudentWithUser> = emptyMap(),
    val showAddLeaveDialog: Boolean = false,
    val editingLeave: StudentLeave? = null,
    val leaveSelectedBatchId: String = "",
    val leaveSelectedStudentId: String = "",
    val leaveDateInput: String = "", // YYYY-MM-DD format
    val leaveReasonInput: String = "",
    val leaveBatchStudents: List<StudentWithUser> = emptyList()
) {
    // Helpers for lists categorized by date
    val todayDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /**
     * String comparison orders correctly only because both sides are zero-padded yyyy-MM-dd. A
     * holiday dated today counts as upcoming, and the soonest comes first.
     */
    val upcomingHolidays: List<Holiday>
        get() = holidays.filter { it.date >= todayDate }.sortedBy { it.date }

    /**
     * Holds only dates strictly before today, newest first, and is refiltered on every access.
     */
    val pastHolidays: List<Holiday>
        get() = holidays.filter { it.date < todayDate }.sortedByDescending { it.date }
}
