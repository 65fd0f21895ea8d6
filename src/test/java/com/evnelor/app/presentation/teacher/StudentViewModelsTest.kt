/*
 * Tests the student view models against the repositories set up by TeacherViewModelTest. These are
 * the directory list, adding a student, editing one along with its fee record, and moving students
 * to trash and purging them. Each test seeds batches and students, builds its view model through
 * settled so the first load has run, and drives it as the screen would. It then checks both the
 * state and what reached Firestore or the fee repository. The edit test needs a fee record for
 * 2026-2027 created first. The trash test backdates deleted_at directly in Firestore so that the
 * automatic purge can be seen.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.FeeBasis
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class StudentViewModelsTest : TeacherViewModelTest() {

    @Test
    fun directorySearchesAndFiltersByStatusAndBatch() = runBlocking {
        saveBatch("b1")
        saveBatch("b2")
        provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val ravi = provisionStudent("Ravi", "9123456780", "ravi@example.com", "b1")
        provisionStudent("Meera", "9988776655", "meera@example.com", "b2")
        // Ravi is made inactive so the status filters separate him from Asha and Meera.
        studentRepository.updateStudentStatus(ravi, false).data()
        val viewModel = settled(StudentListViewModel(studentRepository, batchRepository))
        // Sorted so the checks do not depend on the order the list is built in.
        fun names() = viewModel.uiState.value.filteredStudents.map { it.user.fullName }.sorted()

        assertEquals(listOf("Asha", "Meera", "Ravi"), names())
        // Padding is trimmed and case ignored, so "  MEE " matches only Meera.
        viewModel.onSearchQueryChanged("  MEE ")
        assertEquals(listOf("Meera"), names())
        viewModel.onSearchQueryChanged("")
        viewModel.onStatusFilterSelected(StudentStatusFilter.INACTIVE)
        assertEquals(listOf("Ravi"), names())
        // ACTIVE and b1 together leave only Asha, because Ravi is in b1 but inactive.
        viewModel.onStatusFilterSelected(StudentStatusFilter.ACTIVE)
        viewModel.onBatchFilterSelected("b1")
        assertEquals(listOf("Asha"), names())
        viewModel.onBatchFilterSelected("") // the "All Batches" chip
        // An empty batch id clears only the batch filter; ACTIVE still hides Ravi.
        assertEquals(listOf("Asha", "Meera"), names())
    }

    @Test
    fun addStudentRefusesATakenMobileThenAdmitsWithTheNewAdmissionNumber() = runBlocking {
        saveBatch("b1")
        provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val viewModel = settled(AddStudentViewModel(authRepository, batchRepository))
        viewModel.onFullNameChanged("Kiran")
        // The spaced number is refused below as Asha's 9876543210, so the space does not stop the
        // duplicate check.
        viewModel.onPhoneChanged("98765 43210")
        viewModel.onEmailChanged("kiran@example.com")
        viewModel.onParentNameChanged("Mohan")
        viewModel.onParentPhoneChanged("9000000099")
        viewModel.onFeeAmountChanged("1500")
        viewModel.onInitialPasswordChanged("Kiran@123")

        viewModel.addStudent(context)
        assertEquals("Mobile number is already registered", viewModel.uiState.value.errorMessage)
        assertFalse(viewModel.uiState.value.isSuccess)

        // No student holds 9123456780 in this test, so the second attempt is admitted.
        viewModel.onPhoneChanged("9123456780")
        viewModel.addStudent(context)
        val summary = viewModel.uiState.value.createdStudentSummary!!
        assertTrue(viewModel.uiState.value.isSuccess)
        // The generated admission number locates the stored student, and single() fails if it
        // matches none or several.
        val stored = firestore.collection("students").whereEqualTo("admission_no", summary.admissionNo).get().await().documents.single()
        assertEquals("b1", stored.getString("batch_id"))
        // The fee is compared as text, so it must print as 1500 rather than with a decimal part.
        assertEquals(listOf("Class b1", "1500"), listOf(summary.batchName, summary.feeAmount.toString()))
    }

    @Test
    fun editingAStudentMovesAndRepricesTheFeeRecordOfItsNewestPeriod() = runBlocking {
        saveBatch("b1")
        saveBatch("b2")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        // A 6000 record for period 2026-2027 exists before any edit, giving the edits a record to
        // move and reprice.
        val create = settled(CreateEditFeeRecordViewModel(feeRepository, studentRepository).apply { init(asha, "") })
        create.onAcademicPeriodChanged("2026-2027")
        create.onTotalAmountChanged("6000")
        settled(create.saveFeeRecord(TEACHER_UID))

        // Each call reloads the student into a fresh view model and sets the parent name and phone
        // before the given changes. It then asserts that the update succeeded.
        fun edit(changes: EditStudentViewModel.() -> Unit) {
            val edit = settled(EditStudentViewModel(studentRepository, batchRepository, feeRepository).apply { loadStudent(asha) })
            edit.onParentNameChanged("Mohan")
            edit.onParentPhoneChanged("9000000099")
            edit.changes()
            assertTrue(settled(edit.apply { updateStudent() }).uiState.value.isSuccess)
        }
        // The record the repository reports as current, reduced to period, batch and total.
        suspend fun shownRecord() = feeRepository.getStudentFeeRecord(asha).current()!!.run { listOf(academicPeriod, batchId, totalAmount) }

        edit { onBatchSelected("b2") }
        // Moving to b2 rewrites the record's batch but keeps its period and total.
        assertEquals(listOf("2026-2027", "b2", 6000L), shownRecord())
        edit {
            onFeeBasisChanged(FeeBasis.COURSE_BASIS)
            onFeeAmountChanged("7000")
        }
        // A course-basis fee of 7000 reprices the same record, which is still in b2 for 2026-2027.
        assertEquals(listOf("2026-2027", "b2", 7000L), shownRecord())
    }

    @Test
    fun studentMovedToTrashFromDetailIsPurgedAfterThirtyDays() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val ravi = provisionStudent("Ravi", "9123456780", "ravi@example.com", "b1")
        // Both students go to trash through the detail view model, and the callback confirms each
        // move.
        for (id in listOf(asha, ravi)) {
            val detail = StudentDetailViewModel(studentRepository, feeRepository, batchRepository)
            settled(detail.loadStudent(id))
            var moved = false
            settled(detail.moveStudentToTrash { moved = true })
            assertTrue(moved)
        }
        // 31 days of 86,400,000 ms, one day past the thirty-day limit.
        val thirtyOneDaysAgo = System.currentTimeMillis() - 31 * 86_400_000L
        // Only Asha is backdated, so Ravi's recent deletion must survive the purge.
        firestore.collection("students").document(asha).update("deleted_at", thirtyOneDaysAgo).await()

        val trash = settled(TrashViewModel(studentRepository))
        // The purge runs as the trash view model first loads, before any action.
        assertEquals("Automatically purged 1 expired student records.", trash.uiState.value.successMessage)
        assertEquals(listOf("Ravi"), trash.uiState.value.trashStudents.map { it.user.fullName })
        // The purge removes Asha's users document as well as her student record.
        assertFalse(doc("users/$asha").exists())

        // Permanent delete of Ravi leaves the trash empty.
        settled(trash.permanentlyDeleteStudent(ravi))
        assertEquals(emptyList<Any>(), trash.uiState.value.trashStudents)
    }
}
