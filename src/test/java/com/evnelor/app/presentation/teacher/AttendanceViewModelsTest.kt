/*
 * Checks the teacher's attendance view models: marking a batch for a date, the holiday block,
 * switching date while the roster loads, the per-student report over a date range, and that a
 * report for one batch is not replaced by an older load of another. Tests run inside runBlocking
 * and use day and settled from TeacherViewModelTest to name dates relative to today and to wrap
 * each step.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.domain.model.StudentAttendanceState.ABSENT
import com.evnelor.app.domain.model.StudentAttendanceState.LEAVE
import com.evnelor.app.domain.model.StudentAttendanceState.PRESENT
import com.evnelor.app.domain.model.StudentLeave
import com.evnelor.app.domain.repository.AttendanceRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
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
        // A whole-academy holiday on yesterday's date, visited after today's save.
        attendanceRepository.createHoliday(Holiday(title = "Holi", date = day(-1), scope = HolidayScope.WHOLE_ACADEMY)).data()
        // The view model starts on today's date, as the check of day(0) below shows.
        val viewModel = settled(MarkAttendanceViewModel(attendanceRepository, batchRepository))
        val state = { viewModel.uiState.value }

        // Every student starts with no state at all.
        assertEquals(mapOf(asha to null, ravi to null), state().attendanceMap)
        // Four taps from empty give PRESENT, ABSENT, LEAVE and back to PRESENT.
        val cycle = (1..4).map { viewModel.toggleStudentStatus(asha); state().attendanceMap[asha] }
        assertEquals(listOf(PRESENT, ABSENT, LEAVE, PRESENT), cycle)
        // Only one student has been tapped; the other is still null, so saving is not allowed.
        assertFalse("every student needs a state", state().canSave)
        viewModel.markAllAbsent()
        settled(viewModel.submitAttendance(TEACHER_UID))
        // After a save the date is treated as already having attendance.
        assertTrue(state().isSuccess && state().isExistingAttendance)
        // Both students are saved, one record each.
        assertEquals(2, attendanceRepository.getBatchAttendanceForDate("b1", day(0)).current().size)

        settled(viewModel.selectDate(day(-1)))
        viewModel.markAllPresent()
        // On the holiday date saving stays blocked even with everyone marked, and the submit below
        // writes nothing.
        assertEquals("Holi", state().applicableHoliday?.title)
        assertFalse(state().canSave)
        settled(viewModel.submitAttendance(TEACHER_UID))
        assertEquals(emptyList<Any>(), attendanceRepository.getBatchAttendanceForDate("b1", day(-1)).current())
    }

    @Test
    fun aNewDateCannotBeSavedWithTheMarksOfTheLastOneWhileItsRosterLoads() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val yesterdayLoaded = CompletableDeferred<Unit>()
        // Holds back only yesterday's leaves flow until yesterdayLoaded completes, keeping that
        // date's roster loading.
        val slowYesterday = object : AttendanceRepository by attendanceRepository {
            override fun getLeavesForBatchAndDate(batchId: String, date: String): Flow<Resource<List<StudentLeave>>> =
                attendanceRepository.getLeavesForBatchAndDate(batchId, date).onStart { if (date == day(-1)) yesterdayLoaded.await() }
        }
        val viewModel = settled(MarkAttendanceViewModel(slowYesterday, batchRepository))
        // Today is fully marked before the switch, so its marks would make a save possible.
        viewModel.markAllPresent()

        viewModel.selectDate(day(-1))
        // While loading, the previous date's marks must not make the new date saveable.
        assertFalse("yesterday's roster is still loading", viewModel.uiState.value.canSave)
        // A submit at this point must write nothing for yesterday.
        settled(viewModel.submitAttendance(TEACHER_UID))
        yesterdayLoaded.complete(Unit)
        assertEquals(emptyList<Any>(), attendanceRepository.getBatchAttendanceForDate("b1", day(-1)).current())
        // Once loading finishes, yesterday shows the student with no mark.
        assertEquals(mapOf(asha to null), settled(viewModel.uiState.value).attendanceMap)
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

        // For the last two days, one student is present once and absent once (50.0), the other
        // absent once and on leave once (0.0); the batch has 1 present of 3 marked, about 33.33
        // percent, with leave left out and the earliest day outside the range.
        settled(viewModel.selectCustomRange(day(-3), day(-2)))
        val report = viewModel.uiState.value
        assertEquals(listOf(2, 1, 2), listOf(report.totalMarkedSessions, report.totalPresentCount, report.totalAbsentCount))
        assertEquals(100.0 / 3, report.overallBatchPercentage, 0.01)
        val rows = report.studentReports.associateBy { it.studentName }
        assertEquals(listOf(1, 1, 0, 50.0), rows.getValue("Asha").let { listOf(it.presentCount, it.absentCount, it.leaveCount, it.percentage) })
        assertEquals(listOf(0, 1, 1, 0.0), rows.getValue("Ravi").let { listOf(it.presentCount, it.absentCount, it.leaveCount, it.percentage) })
    }

    @Test
    fun reportOfTheChosenBatchIsNotOverwrittenByTheBatchShownBefore() = runBlocking {
        saveBatch("b1")
        saveBatch("b2")
        provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        provisionStudent("Ravi", "9123456780", "ravi@example.com", "b2")
        val viewModel = settled(BatchAttendanceReportViewModel(attendanceRepository, batchRepository, studentRepository))
        // The report moves from the first batch shown to b2; the watcher then records every state
        // emitted.
        settled(viewModel.selectBatch("b2"))
        val shown = mutableListOf<List<String>>()
        // An unconfined collector records each state as it is emitted, so even a brief report for
        // the other batch would be caught.
        val watcher = launch(Dispatchers.Unconfined) { viewModel.uiState.collect { shown += it.studentReports.map { r -> r.studentName } } }

        // Adding a student to b2 makes the report reload.
        settled(provisionStudent("Meera", "9988776655", "meera@example.com", "b2"))
        watcher.cancel()
        assertEquals(listOf("Meera", "Ravi"), shown.last().sorted())
        // No emitted state during that reload may list the b1 student.
        assertEquals(emptyList<Any>(), shown.filter { "Asha" in it })
    }
}
