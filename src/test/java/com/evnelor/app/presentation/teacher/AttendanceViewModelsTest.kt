package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.domain.model.StudentAttendanceState.ABSENT
import com.evnelor.app.domain.model.StudentAttendanceState.LEAVE
import com.evnelor.app.domain.model.StudentAttendanceState.PRESENT
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AttendanceViewModelsTest : TeacherViewModelTest() {

    @Test
    fun markingCyclesOnTapMarksAllAndIsBlockedOnAHoliday() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val ravi = provisionStudent("Ravi", "9123456780", "ravi@example.com", "b1")
        attendanceRepository.createHoliday(Holiday(title = "Holi", date = day(-1), scope = HolidayScope.WHOLE_ACADEMY)).data()
        val viewModel = settled(MarkAttendanceViewModel(attendanceRepository, batchRepository))
        val state = { viewModel.uiState.value }

        assertEquals(mapOf(asha to null, ravi to null), state().attendanceMap)
        val cycle = (1..4).map { viewModel.toggleStudentStatus(asha); state().attendanceMap[asha] }
        assertEquals(listOf(PRESENT, ABSENT, LEAVE, PRESENT), cycle)
        assertFalse("every student needs a state", state().canSave)
        viewModel.markAllAbsent()
        settled(viewModel.submitAttendance(TEACHER_UID))
        assertTrue(state().isSuccess && state().isExistingAttendance)
        assertEquals(2, attendanceRepository.getBatchAttendanceForDate("b1", day(0)).current().size)

        settled(viewModel.selectDate(day(-1)))
        viewModel.markAllPresent()
        assertEquals("Holi", state().applicableHoliday?.title)
        assertFalse(state().canSave)
        settled(viewModel.submitAttendance(TEACHER_UID))
        assertEquals(emptyList<Any>(), attendanceRepository.getBatchAttendanceForDate("b1", day(-1)).current())
    }

    @Test
    fun reportGivesEachStudentPresentOverPresentPlusAbsentForTheRange() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val ravi = provisionStudent("Ravi", "9123456780", "ravi@example.com", "b1")
        attendanceRepository.markBatchAttendance("b1", day(-4), mapOf(asha to PRESENT, ravi to PRESENT), TEACHER_UID).data()
        attendanceRepository.markBatchAttendance("b1", day(-3), mapOf(asha to PRESENT, ravi to ABSENT), TEACHER_UID).data()
        attendanceRepository.markBatchAttendance("b1", day(-2), mapOf(asha to ABSENT, ravi to LEAVE), TEACHER_UID).data()
        val viewModel = settled(BatchAttendanceReportViewModel(attendanceRepository, batchRepository, studentRepository))

        settled(viewModel.selectCustomRange(day(-3), day(-2)))
        val report = viewModel.uiState.value
        assertEquals(listOf(2, 1, 2), listOf(report.totalMarkedSessions, report.totalPresentCount, report.totalAbsentCount))
        assertEquals(100.0 / 3, report.overallBatchPercentage, 0.01)
        val rows = report.studentReports.associateBy { it.studentName }
        assertEquals(listOf(1, 1, 0, 50.0), rows.getValue("Asha").let { listOf(it.presentCount, it.absentCount, it.leaveCount, it.percentage) })
        assertEquals(listOf(0, 1, 1, 0.0), rows.getValue("Ravi").let { listOf(it.presentCount, it.absentCount, it.leaveCount, it.percentage) })
    }
}
