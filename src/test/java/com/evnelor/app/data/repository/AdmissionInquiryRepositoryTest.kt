/*
 * Follows one admission inquiry through the repository. A submitted inquiry is stored with its
 * name trimmed and as NEW, even though the caller passed CLOSED. It counts toward the new-inquiry
 * total until its status changes, after which it leaves both the NEW list and the count.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AdmissionInquiryRepositoryTest : RepositoryGraph() {

    @Test
    fun submittedInquiryIsNewUntilTheTeacherChangesItsStatus() = runBlocking {
        admissionInquiryRepository.submitInquiry(AdmissionInquiry(studentName = " Kiran ", mobileNumber = "9876543210", batchId = "b1", status = AdmissionInquiryStatus.CLOSED)).data()

        val inquiry = admissionInquiryRepository.observeInquiries(AdmissionInquiryStatus.NEW).current().single()
        assertEquals("Kiran", inquiry.studentName)
        // The count flow is read with first(), so only its first emitted value is checked at each
        // step.
        assertEquals(1, admissionInquiryRepository.observeNewInquiriesCount().first())

        admissionInquiryRepository.updateInquiryStatus(inquiry.id, AdmissionInquiryStatus.CONTACTED).data()

        assertEquals(AdmissionInquiryStatus.CONTACTED, admissionInquiryRepository.getInquiryById(inquiry.id).current()?.status)
        assertEquals(0, admissionInquiryRepository.observeNewInquiriesCount().first())
        assertEquals(emptyList<Any>(), admissionInquiryRepository.observeInquiries(AdmissionInquiryStatus.NEW).current())
    }
}
