/*
 * Checks the student's attendance view model over marks written through the attendance repository
 * for five consecutive days: the percentage, the per-state counts and the merged history, newest
 * first.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.StudentAttendanceState.ABSENT
import com.evnelor.app.domain.model.StudentAttendanceState.LEAVE
import com.evnelor.app.domain.model.StudentAttendanceState.PRESENT
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MyAttendanceViewModelTest : StudentGraph() {

    @Test
    fun percentageCountsMarkedSessionsOnlyAndTheHistoryMergesMarksAndLeaves() {
        val uid = signedInStudent()
        runBlocking {
            // Three present, one absent and one leave; leave is not a marked session, so the
            // percentage is 3 of 4 = 75.0, not 3 of 5.
            listOf("2025-01-06" to PRESENT, "2025-01-07" to PRESENT, "2025-01-08" to ABSENT, "2025-01-09" to PRESENT, "2025-01-10" to LEAVE)
                .forEach { (date, mark) -> attendanceRepository.markBatchAttendance(BATCH_ID, date, mapOf(uid to mark), TEACHER_UID, mapOf(uid to "Fever")).data() }
        }

        val state = attendanceViewModel().uiState.awaitState { !it.isLoading }

        assertEquals(75.0, state.attendancePercentage, 0.001)
        assertEquals(listOf(3, 1, 1, 4), listOf(state.totalPresentDays, state.totalAbsentDays, state.totalLeaveDays, state.totalMarkedSessions))
        // Newest first, and the leave day appears among the marked days.
        assertEquals(listOf("2025-01-10", "2025-01-09", "2025-01-08", "2025-01-07", "2025-01-06"), state.records.map { it.date })
        // The batch name is the one signedInStudent saved for the batch.
        assertEquals(listOf(true, "Fever", "Class 10"), state.records.first().let { listOf(it.isLeave, it.leaveReason, it.batchName) })
    }
}
