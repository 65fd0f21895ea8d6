/*
 * Exercises HolidayAndLeaveViewModel and the admission-inquiry view models over the repositories
 * set up by TeacherViewModelTest. The first test saves a holiday for selected batches and then
 * widens it to the whole academy. It then has a leave refused on a day whose attendance is already
 * marked and accepted on the day before. The second test moves one inquiry from NEW to CONTACTED
 * through the detail view model and checks the list view model's status filters. View models and
 * each asynchronous step pass through settled, so the Task callbacks queued on the main looper
 * have run before state is read.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.SavedStateHandle
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.domain.model.StudentAttendanceState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HolidayAndInquiryViewModelsTest : TeacherViewModelTest() {

    @Test
    fun holidayCoversItsScopeAndALeaveIsRefusedOnAMarkedDay() = runBlocking {
        listOf("b1", "b2", "b3").forEach { saveBatch(it) }
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        // Marking b1 for today means the leave below, saved before any date is chosen, is refused
        // for day(0).
        attendanceRepository.markBatchAttendance("b1", day(0), mapOf(asha to StudentAttendanceState.PRESENT), TEACHER_UID).data()
        // The recorded leave must carry TEACHER_UID as recordedBy, so the teacher signs in before
        // the view model is built.
        authRepository.signIn(TEACHER_EMAIL, TEACHER_PASSWORD).data()
        val viewModel = settled(HolidayAndLeaveViewModel(attendanceRepository, batchRepository, studentRepository, auth))
        val state = { viewModel.uiState.value }
        // Title of the holiday applying to a batch on day(3), the date set in the dialog, or null
        // when none applies.
        suspend fun holidayFor(batchId: String) = attendanceRepository.getApplicableHolidayForBatchDate(batchId, day(3)).data()?.title

        viewModel.openAddHolidayDialog()
        viewModel.setHolidayTitle("Diwali")
        viewModel.setHolidayDate(day(3))
        viewModel.setHolidayScope(HolidayScope.SELECTED_BATCHES)
        viewModel.saveHoliday()
        // SELECTED_BATCHES with no batch toggled is refused with a message instead of being saved.
        assertEquals("Please select at least one batch for this holiday.", state().errorMessage)
        viewModel.toggleHolidayBatchSelection("b1")
        viewModel.toggleHolidayBatchSelection("b3")
        settled(viewModel.saveHoliday())
        // b2 was not toggled, so it has no holiday on that day while b1 and b3 do.
        assertEquals(listOf("Diwali", null, "Diwali"), listOf("b1", "b2", "b3").map { holidayFor(it) })

        // single() fails unless the save left exactly one upcoming holiday to edit.
        viewModel.openEditHolidayDialog(state().upcomingHolidays.single())
        viewModel.setHolidayScope(HolidayScope.WHOLE_ACADEMY)
        settled(viewModel.saveHoliday())
        // WHOLE_ACADEMY now covers b2, which the earlier selection left out.
        assertEquals("Diwali", holidayFor("b2"))

        viewModel.openAddLeaveDialog()
        settled(viewModel.setLeaveBatchId("b1"))
        // Choosing b1 preselects its only student, so no student is picked by hand.
        assertEquals(asha, state().leaveSelectedStudentId)
        viewModel.setLeaveReason("Fever")
        settled(viewModel.saveStudentLeave())
        assertTrue(state().errorMessage!!.startsWith("Attendance has already been recorded"))
        // On refusal the dialog stays open, so the date can be changed and saved again.
        assertTrue(state().showAddLeaveDialog)
        viewModel.setLeaveDate(day(-1))
        settled(viewModel.saveStudentLeave())
        assertEquals(listOf(asha to TEACHER_UID), state().leaves.map { it.studentId to it.recordedBy })
    }

    @Test
    fun inquiryStatusChangeMovesItBetweenTheFilteredLists() = runBlocking {
        // Both inquiries exist before the list view model is built, and both start as NEW, as the
        // NEW filter later returning Nila shows.
        admissionInquiryRepository.submitInquiry(AdmissionInquiry(studentName = "Kiran", mobileNumber = "9876543210")).data()
        admissionInquiryRepository.submitInquiry(AdmissionInquiry(studentName = "Nila", mobileNumber = "9123456780")).data()
        val list = settled(AdmissionInquiriesViewModel(admissionInquiryRepository))
        val kiran = list.uiState.value.inquiries.single { it.studentName == "Kiran" }
        // The detail view model takes its inquiry id from SavedStateHandle under the key
        // inquiryId.
        val detail = settled(AdmissionInquiryDetailViewModel(admissionInquiryRepository, SavedStateHandle(mapOf("inquiryId" to kiran.id))))

        settled(detail.updateStatus(AdmissionInquiryStatus.CONTACTED))
        assertEquals("Inquiry status updated to CONTACTED", detail.uiState.value.userMessage)
        assertEquals(AdmissionInquiryStatus.CONTACTED, detail.uiState.value.inquiry?.status)
        // Refiltering reflects the status change made through the other view model: NEW now holds
        // only Nila.
        settled(list.onStatusFilterSelected(AdmissionInquiryStatus.NEW))
        assertEquals(listOf("Nila"), list.uiState.value.inquiries.map { it.studentName })
        settled(list.onStatusFilterSelected(AdmissionInquiryStatus.CONTACTED))
        assertEquals(listOf("Kiran"), list.uiState.value.inquiries.map { it.studentName })
        assertNull(detail.uiState.value.errorMessage)
    }
}
