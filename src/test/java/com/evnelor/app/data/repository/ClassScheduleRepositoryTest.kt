/*
 * Checks the overlap rules for scheduling classes in one batch. A new class may not overlap an
 * uncancelled class, a cancelled class frees its slot, and restoring a cancelled class is refused
 * when another class now holds that time. Cancelled classes can still be edited while another
 * class holds their slot.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.ClassSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ClassScheduleRepositoryTest : RepositoryGraph() {

    @Test
    fun cancelledClassFreesItsSlotAndCannotBeRestoredOverAnother() = runBlocking {
        saveBatch("b1")
        // Tomorrow is computed in Asia/Kolkata, so the date is the next day in that zone whatever
        // the machine's zone is.
        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }
            .format(Date(System.currentTimeMillis() + 86_400_000))
        fun session(id: String, start: String, end: String) =
            ClassSession(id = id, batchId = "b1", title = "Topic $id", date = tomorrow, startTime = start, endTime = end, teacherId = TEACHER_UID)
        classScheduleRepository.createClassSession(session("algebra", "10:00", "11:00")).data()
        // 10:30 to 11:30 overlaps algebra's 10:00 to 11:00, so the class is refused.
        assertTrue(classScheduleRepository.createClassSession(session("geometry", "10:30", "11:30")).errorMessage().startsWith("This class overlaps"))
        // Starting exactly when algebra ends is accepted.
        classScheduleRepository.createClassSession(session("physics", "11:00", "12:00")).data()

        classScheduleRepository.updateClassCancellation("algebra", true).data()

        // Cancelled algebra drops out of the upcoming list while its document stays, marked
        // cancelled.
        assertEquals(listOf("physics"), classScheduleRepository.getUpcomingCurrentBatchClasses("b1").current().map { it.id })
        assertEquals(true, classScheduleRepository.getClassById("algebra").current()?.isCancelled)
        // 10:30 to 11:00 now fits because cancelled algebra no longer holds 10:00 to 11:00, and it
        // ends as physics starts.
        classScheduleRepository.createClassSession(session("geometry", "10:30", "11:00")).data()
        // Restoring algebra would overlap geometry, so the cancellation stays.
        assertTrue(classScheduleRepository.updateClassCancellation("algebra", false).errorMessage().startsWith("Cannot restore class"))
        // The by-date list still includes the cancelled class.
        assertEquals(listOf("algebra", "geometry", "physics"), classScheduleRepository.getClassesForDate(tomorrow).current().map { it.id }.sorted())
    }

    @Test
    fun cancelledClassCanBeEditedWhileAnotherClassHoldsItsSlot() = runBlocking {
        saveBatch("b1")
        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }
            .format(Date(System.currentTimeMillis() + 86_400_000))
        fun session(id: String, title: String) =
            ClassSession(id = id, batchId = "b1", title = title, date = tomorrow, startTime = "10:00", endTime = "11:00", teacherId = TEACHER_UID)
        classScheduleRepository.createClassSession(session("algebra", "Algebra")).data()
        classScheduleRepository.updateClassCancellation("algebra", true).data()
        classScheduleRepository.createClassSession(session("geometry", "Geometry")).data()

        // The edit keeps isCancelled true, so its 10:00 to 11:00 slot is not checked against
        // geometry and the title change is saved.
        classScheduleRepository.updateClassSession(session("algebra", "Algebra revision").copy(isCancelled = true)).data()

        assertEquals("Algebra revision", classScheduleRepository.getClassById("algebra").current()?.title)
    }
}
