/*
 * Checks marking attendance for a batch and recording leave through the attendance repository.
 * Marking stores PRESENT and ABSENT results as attendance records, and LEAVE as a leave with its
 * reason. Absent and on-leave students get a notification, and remarking a day replaces the
 * earlier alerts. Leave and attendance are refused over already recorded attendance, holiday dates
 * and future dates.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.domain.model.StudentAttendanceState
import com.evnelor.app.domain.model.StudentLeave
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AttendanceRepositoryTest : RepositoryGraph() {

    /**
     * Formats now plus offset whole days as yyyy-MM-dd in the default time zone; day(-2) is two
     * days ago. The Long literal keeps offset times milliseconds-per-day from overflowing Int.
     */
    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))
    /**
     * Computed once when the test instance is built, and reused by every call in the test.
     */
    private val today = day(0)

    @Test
    fun markingABatchStoresEachStatusAndTellsAbsentAndLeaveStudents() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val ravi = provisionStudent("Ravi", "9123456780", "ravi@example.com", "b1")
        val meera = provisionStudent("Meera", "9988776655", "meera@example.com", "b1")
        assertEquals(listOf("Asha", "Ravi", "Meera").sorted(), attendanceRepository.getBatchStudentsForAttendance("b1").current().map { it.user.fullName }.sorted())

        // A map that leaves out active students (Ravi and Meera here) is refused as a whole.
        assertTrue(attendanceRepository.markBatchAttendance("b1", today, mapOf(asha to StudentAttendanceState.PRESENT), TEACHER_UID)
            .errorMessage().startsWith("Attendance status missing for active student"))
        val marks = mapOf(asha to StudentAttendanceState.PRESENT, ravi to StudentAttendanceState.ABSENT, meera to StudentAttendanceState.LEAVE)
        attendanceRepository.markBatchAttendance("b1", today, marks, TEACHER_UID, mapOf(meera to "Fever")).data()

        // Meera, on leave, has no attendance record; only the present and absent students appear.
        assertEquals(mapOf(asha to AttendanceStatus.PRESENT, ravi to AttendanceStatus.ABSENT),
            attendanceRepository.getBatchAttendanceForDate("b1", today).current().associate { it.studentId to it.status })
        // Leave is stored separately from attendance, with its reason kept as given.
        assertEquals(listOf(meera to "Fever"), attendanceRepository.getLeavesForBatchAndDate("b1", today).current().map { it.studentId to it.reason })
        val notices = notificationRepository.getNotificationsForStudent("b1", ravi).current() + notificationRepository.getNotificationsForStudent("b1", meera).current()
        // Asha, marked present, gets no notice; Ravi gets an absence alert and Meera a leave
        // notice.
        assertEquals(listOf("ATTENDANCE_ABSENT" to ravi, "LEAVE_RECORDED" to meera), notices.map { it.eventType to it.targetStudentId })

        // Remarking the same day overwrites it, and switching Ravi to PRESENT removes his absence
        // alert.
        attendanceRepository.markBatchAttendance("b1", today, marks + (ravi to StudentAttendanceState.PRESENT), TEACHER_UID).data()
        assertTrue("a corrected absence withdraws its alert", notificationRepository.getNotificationsForStudent("b1", ravi).current().isEmpty())

        // Marking Ravi absent again restores his alert, so the next call can turn that absence
        // into leave.
        attendanceRepository.markBatchAttendance("b1", today, marks, TEACHER_UID).data()
        attendanceRepository.markBatchAttendance("b1", today, marks + (ravi to StudentAttendanceState.LEAVE), TEACHER_UID).data()
        assertEquals("an absence turned into leave withdraws its alert", listOf("LEAVE_RECORDED"),
            notificationRepository.getNotificationsForStudent("b1", ravi).current().map { it.eventType })
    }

    @Test
    fun leaveAndAttendanceAreRefusedOverRecordedAttendanceHolidaysAndFutureDates() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val present = mapOf(asha to StudentAttendanceState.PRESENT)
        attendanceRepository.markBatchAttendance("b1", today, present, TEACHER_UID).data()
        // A single-batch holiday two days ago blocks both leave and attendance for b1 on that
        // date.
        attendanceRepository.createHoliday(Holiday(title = "Holi", date = day(-2), scope = HolidayScope.SINGLE_BATCH, batchIds = listOf("b1"))).data()
        fun leave(date: String) = StudentLeave(studentId = asha, batchId = "b1", date = date, reason = " Wedding ", recordedBy = TEACHER_UID)

        // Leave is refused for a student whose attendance for that day is already recorded.
        assertTrue(attendanceRepository.markStudentLeave(leave(today)).errorMessage().startsWith("Attendance has already been recorded"))
        assertTrue(attendanceRepository.markStudentLeave(leave(day(-2))).errorMessage().startsWith("Cannot mark leave"))
        assertTrue(attendanceRepository.markBatchAttendance("b1", day(-2), present, TEACHER_UID).errorMessage().startsWith("Cannot mark attendance"))
        // Tomorrow is refused even though the batch and the student are valid.
        assertTrue(attendanceRepository.markBatchAttendance("b1", day(1), present, TEACHER_UID).errorMessage().startsWith("Attendance date cannot be in the future"))
        // Yesterday has neither attendance nor a holiday, so leave is accepted; the reason is then
        // stored trimmed.
        attendanceRepository.markStudentLeave(leave(day(-1))).data()
        assertEquals(listOf(day(-1) to "Wedding"), attendanceRepository.getStudentLeaves(asha).current().map { it.date to it.reason })
    }
}
