package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Attendance
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.StudentAttendanceState
import com.evnelor.app.domain.model.StudentLeave
import com.evnelor.app.domain.model.StudentWithUser
import kotlinx.coroutines.flow.Flow

/**
 * Dates travel as plain Strings, and ranges take a start and an end String. In
 * markBatchAttendance, leaveReasons uses the same ID keys as attendanceMap and defaults to empty,
 * meaning no reasons. A student missing from attendanceMap gets no state in that call.
 */
interface AttendanceRepository {

    // ── Per-Student Queries ──

    /** Student ki poori attendance history — real-time */
    fun getStudentAttendanceHistory(studentId: String): Flow<Resource<List<Attendance>>>

    /** Student ki date-range history */
    fun getStudentAttendanceRange(studentId: String, startDate: String, endDate: String): Flow<Resource<List<Attendance>>>

    /** Student ke saare leaves fetch karega */
    fun getStudentLeaves(studentId: String): Flow<Resource<List<StudentLeave>>>

    /** Saare student leaves */
    fun getAllStudentLeaves(): Flow<Resource<List<com.evnelor.app.domain.model.StudentLeave>>>

    /** Batch ke liye specific leaves */
    fun getLeavesForBatchAndDate(batchId: String, date: String): Flow<Resource<List<com.evnelor.app.domain.model.StudentLeave>>>

    suspend fun markStudentLeave(leave: StudentLeave): Resource<Unit>

    /** Leave delete karo */
    suspend fun deleteStudentLeave(leaveId: String): Resource<Unit>

    /** Leave ka reason edit karo */
    suspend fun updateStudentLeaveReason(leaveId: String, newReason: String): Resource<Unit>

    // ── Per-Batch Queries (Teacher) ──

    /** Batch ke saare students ki attendance ek date ke liye — real-time */
    fun getBatchAttendanceForDate(batchId: String, date: String): Flow<Resource<List<Attendance>>>

    /** Batch ka aggregate history */
    fun getBatchAttendanceHistory(batchId: String): Flow<Resource<List<Attendance>>>

    /** Batch ki date-range history */
    fun getBatchAttendanceRange(batchId: String, startDate: String, endDate: String): Flow<Resource<List<Attendance>>>

    // ── Mark Attendance ──

    /**
     * BATCH ATTENDANCE MARK KARO:
     * @param attendanceMap - Map<ID, State>
     * @param leaveReasons - Map<ID, Reason>
     */
    suspend fun markBatchAttendance(
        batchId: String,
        date: String,
        attendanceMap: kotlin.collections.Map<String, StudentAttendanceState>,
        recordedBy: String,
        leaveReasons: kotlin.collections.Map<String, String> = emptyMap()
    ): Resource<Unit>

    /**
     * SINGLE STUDENT ATTENDANCE UPDATE karo (edit mode mein).
     */
    suspend fun updateSingleAttendance(
        attendanceId: String,
        newStatus: AttendanceStatus
    ): Resource<Unit>

    // ── Holiday Management ──

    /** Saare holidays fetch karo */
    fun getHolidays(): Flow<Resource<List<Holiday>>>

    /**
     * Returns Resource<Unit>, so no generated ID comes back to the caller.
     */
    suspend fun createHoliday(holiday: Holiday): Resource<Unit>

    /**
     * Removes a holiday by its ID alone.
     */
    suspend fun deleteHoliday(holidayId: String): Resource<Unit>

    /** Batch aur date par lagu holiday, agar koi ho */
    suspend fun getApplicableHolidayForBatchDate(batchId: String, date: String): Resource<Holiday?>

    /**
     * This is a Flow that follows changes, unlike getApplicableHolidayForBatchDate, which answers
     * once for a single date.
     */
    fun getHolidaysForBatch(batchId: String): Flow<Resource<List<Holiday>>>

    // ── Utility Queries ──

    /** Batch ke students ki list with user (attendance mark karne ke liye) */
    fun getBatchStudentsForAttendance(batchId: String): Flow<Resource<List<StudentWithUser>>>

    /**
     * oldHolidayId is optional and defaults to null. When set, it names a holiday ID apart from
     * the one inside holiday.
     */
    suspend fun updateHoliday(holiday: com.evnelor.app.domain.model.Holiday, oldHolidayId: String? = null): Resource<Unit>
}
