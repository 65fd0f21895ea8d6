/*
 * Checks the admission inquiry validator and the inquiry ViewModel, which validates the form and
 * then stores it. It also checks the public home ViewModel, which loads active batches and
 * institute details or shows the repository's error.
 */
package com.evnelor.app.presentation.publicinfo

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.presentation.ViewModelGraph
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PublicInfoViewModelsTest : ViewModelGraph() {

    @Test
    fun validatorNamesEachBadField() {
        // Every argument is bad: a blank name, a five-digit mobile, empty class and batch, a
        // 101-character parent name and a 1001-character message.
        val errors = AdmissionInquiryValidator.validate(" ", "12345", "", "", "p".repeat(101), "m".repeat(1001))
        assertEquals(setOf("studentName", "mobileNumber", "className", "batchId", "parentName", "message"), errors.keys)
        assertEquals("Please enter a valid 10-digit Indian mobile number", errors["mobileNumber"])
        // The last two arguments can be left out, and the four required values alone pass.
        assertTrue(AdmissionInquiryValidator.validate("Asha", "9876543210", "Class 9", "b1").isEmpty())
    }

    @Test
    fun inquiryIsValidatedThenStored() = runBlocking {
        val viewModel = AdmissionInquiryViewModel(admissionInquiryRepository, batchRepository)
        // The empty form is refused without waiting: the error is read straight from value, with
        // no looper run.
        viewModel.submitInquiry()
        assertEquals("Please select an interested program / batch", viewModel.uiState.value.form.batchError)

        viewModel.onStudentNameChanged("Asha Rao")
        // The space typed into the number is gone from the stored mobile_number.
        viewModel.onMobileNumberChanged("98765 43210")
        viewModel.onClassNameChanged("Class 9")
        viewModel.onBatchSelected("b1", "Class 9 Maths")
        viewModel.submitInquiry()
        assertTrue(viewModel.uiState.awaitValue { !it.isSubmitting }.isSuccess)
        // single() fails the test if no inquiry, or more than one, was stored.
        val stored = firestore.collection("admission_inquiries").get().await().documents.single()
        assertEquals(
            listOf("Asha Rao", "9876543210", "b1", "Class 9 Maths"),
            listOf("student_name", "mobile_number", "batch_id", "batch_name").map { stored.getString(it) }
        )
    }

    @Test
    fun publicHomeShowsActiveBatchesAndInstituteOrTheError() = runBlocking {
        saveBatch("b1", "Class 9 Maths")
        // Waits until loading has ended and the institute is present, because the check below
        // reads both batches and institute.
        val loaded = PublicHomeViewModel(batchRepository).uiState.awaitValue { !it.isLoading && it.institute != null }
        assertEquals(listOf("Class 9 Maths"), loaded.batches.map { it.name })
        // saveBatch sets no institute details, so these come from the data already present in a
        // fresh backend.
        assertEquals("Future Academy", loaded.institute?.name)

        // The stand-in server does not fail, so the listener's error is given here.
        val failing = object : BatchRepository by batchRepository {
            override fun getPublicBatches() = flowOf(Resource.Error("Failed to query public batches"))
        }
        // The Error's message reaches the UI state unchanged.
        assertEquals(
            "Failed to query public batches",
            PublicHomeViewModel(failing).uiState.awaitValue { !it.isLoading }.errorMessage
        )
    }
}
