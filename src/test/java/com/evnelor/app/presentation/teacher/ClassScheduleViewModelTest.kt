/*
 * Checks the teacher's class scheduling view models: the create form's time check and clash check,
 * the hub listing, cancel and restore on the detail screen, and a batch name that changes after
 * its classes are listed. Each view model is driven step by step and read through uiState.now.
 */
package com.evnelor.app.presentation.teacher

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ClassScheduleViewModelTest : TeacherGraph() {

    /**
     * Fills a fresh form for batch b1 on a fixed future date, saves it, and returns the view model
     * so the caller can read the outcome.
     */
    private fun schedule(title: String, start: String, end: String) = CreateEditClassViewModel(classScheduleRepository, batchRepository).apply {
        init("", "b1")
        onTitleChanged(title)
        onDateChanged("2030-07-01")
        onStartTimeChanged(start)
        onEndTimeChanged(end)
        saveClass(TEACHER_UID)
    }

    @Test
    fun schedulingRejectsAnEndBeforeItsStartAndAClashThenCancelAndRestore() = runBlocking {
        saveBatch("b1")
        // An end time before the start blocks submitting and gives this error.
        schedule("Algebra", "10:00", "09:00").uiState.now.run {
            assertFalse(canSubmit)
            assertEquals("Please verify all required fields and ensure End Time is after Start Time", errorMessage)
        }
        // 10:00 to 11:00 is the first class saved on that date.
        assertTrue(schedule("Algebra", "10:00", "11:00").uiState.now.isSuccess)
        // 10:30 to 11:30 overlaps it by half an hour, so it is rejected, naming the existing
        // class.
        schedule("Geometry", "10:30", "11:30").uiState.now.run {
            assertFalse(isSuccess)
            assertTrue(errorMessage!!, errorMessage!!.startsWith("This class overlaps with an existing scheduled class: \"Algebra\""))
        }

        val hub = ClassesHubViewModel(classScheduleRepository, batchRepository)
        hub.onTabSelected(ClassTabFilter.ALL)
        // single() holds because only one class was saved.
        val item = hub.uiState.now.displayItems.single()
        // With no name given, saveBatch names the batch as shown here.
        assertEquals("Class b1", item.batchName)

        val detail = ClassDetailViewModel(classScheduleRepository, batchRepository)
        detail.loadClassDetails(item.session.id)
        detail.cancelClass()
        // Cancelling sets the flag and the success message.
        detail.uiState.now.run { assertEquals(true to "Class marked as Cancelled", classSession!!.isCancelled to actionSuccessMessage) }
        detail.restoreClass()
        // Restoring clears the flag and keeps the batch name.
        assertEquals(false to "Class b1", detail.uiState.now.run { classSession!!.isCancelled to batchName })
    }

    @Test
    fun classesHubShowsABatchNameThatArrivesAfterItsClasses() = runBlocking {
        saveBatch("b1")
        schedule("Algebra", "10:00", "11:00")
        val hub = ClassesHubViewModel(classScheduleRepository, batchRepository)

        // The batch is renamed after the hub is built, and the hub must show the new name.
        saveBatch("b1", "Class 10 Maths")
        assertEquals(listOf("Class 10 Maths"), hub.uiState.now.displayItems.map { it.batchName })
    }
}
