/*
 * Checks that the student dashboard view model combines profile, batch, attendance, tests,
 * notifications and fee record into one state, and that signing out clears the current user. The
 * wait requires the batch and fee record as well as the end of loading, since they can arrive
 * after loading is reported done.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.StudentAttendanceState.ABSENT
import com.evnelor.app.domain.model.StudentAttendanceState.PRESENT
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StudentDashboardViewModelTest : StudentGraph() {

    @Test
    fun homeIsAssembledFromTheStudentsRecordsAndSignOutEndsTheSession() {
        val uid = signedInStudent(fee = 4000)
        runBlocking {
            // One present and one absent give 1 of 2 marked sessions, 50 percent.
            attendanceRepository.markBatchAttendance(BATCH_ID, "2025-01-06", mapOf(uid to PRESENT), TEACHER_UID).data()
            attendanceRepository.markBatchAttendance(BATCH_ID, "2025-01-07", mapOf(uid to ABSENT), TEACHER_UID).data()
        }
        val now = System.currentTimeMillis()
        // The window is open now and for 30 more minutes, so the test is both upcoming and
        // available.
        publishedTest(now - MINUTE, now + 30 * MINUTE)

        val viewModel = dashboardViewModel()
        val state = viewModel.uiState.awaitState { !it.isLoading && it.enrolledBatch != null && it.feeRecord != null }

        assertEquals("Asha Rao" to "Class 10", state.studentWithUser?.user?.fullName to state.enrolledBatch?.name)
        assertEquals(50.0, state.attendancePercentage, 0.001)
        assertEquals(1 to 2, state.totalPresentDays to state.totalMarkedSessions)
        assertEquals(listOf("Algebra Quiz"), state.upcomingTests.map { it.title })
        assertTrue(state.hasAvailableTests)
        // No notice is published in this test, so the attendance alert is expected to come from
        // the marks above.
        assertEquals(listOf("Attendance Alert"), state.recentNotifications.map { it.title })
        assertEquals(1, state.unreadNotificationCount)
        // A fee of 4000 with nothing paid leaves 4000 pending.
        assertEquals(4000L, state.feeRecord?.pendingAmount)

        // A state flow serves as the callback's flag so awaitState can run the main looper until
        // signOut calls back.
        val signedOut = MutableStateFlow(false)
        viewModel.signOut { signedOut.value = true }
        signedOut.awaitState { it }
        assertNull(auth.currentUser)
    }
}
