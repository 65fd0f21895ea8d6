/*
 * Checks that the student's classes view model loads the batch's sessions and splits them between
 * an upcoming tab and a history tab, with cancelled sessions moved to history.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.ClassSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MyClassesViewModelTest : StudentGraph() {

    @Test
    fun classesLoadAndSplitIntoUpcomingAndHistory() {
        signedInStudent()
        runBlocking {
            // One session far in the past and three far in the future, so the split does not
            // depend on the day the test runs.
            listOf("past" to "2000-01-03", "next" to "2099-01-05", "later" to "2099-02-01", "off" to "2099-01-10").forEach { (id, date) ->
                classScheduleRepository.createClassSession(
                    ClassSession(id = id, batchId = BATCH_ID, title = "Algebra", date = date, startTime = "10:00", endTime = "11:00", teacherId = TEACHER_UID)
                ).data()
            }
            // A cancelled future session is expected under history, not upcoming.
            classScheduleRepository.updateClassCancellation("off", true).data()
        }

        val viewModel = classesViewModel()
        val upcoming = viewModel.uiState.awaitState { !it.isLoading }
        assertEquals("Class 10", upcoming.batchName)
        // Upcoming is in date order, earliest first.
        assertEquals(listOf("next", "later"), upcoming.displayClasses.map { it.id })

        viewModel.onTabSelected(StudentClassTab.HISTORY)
        // History puts the cancelled future session before the past one, so it runs latest date
        // first.
        assertEquals(listOf("off", "past"), viewModel.uiState.value.displayClasses.map { it.id })
    }
}
