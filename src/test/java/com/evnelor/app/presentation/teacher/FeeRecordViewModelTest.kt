/*
 * Drives one student's fee record through the teacher view models in order.
 * CreateEditFeeRecordViewModel creates the record, and a second instance for the same student
 * opens it in edit mode and raises the total. RecordPaymentViewModel rejects bad dates and then
 * records a payment. StudentFeeDetailViewModel lists both payments and edits a note. Each step
 * reads the record back through feeRepository, so later checks depend on the earlier saves. State
 * is read through now, which idles the main looper first so that Task listeners have updated it.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.FeeStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FeeRecordViewModelTest : TeacherGraph() {

    /**
     * The !! makes the test fail at once with an exception if no current record comes back.
     */
    private suspend fun feeOf(studentId: String) = feeRepository.getStudentFeeRecord(studentId).current()!!

    @Test
    fun createThenEditAFeeRecordThenRecordAPaymentAndEditItsNote() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")

        val create = CreateEditFeeRecordViewModel(feeRepository, studentRepository)
        create.init(asha, "")
        assertFalse(create.uiState.now.isEditMode)
        // The comma-grouped text must parse as 6000, as the stored total checked below shows.
        create.onTotalAmountChanged("6,000")
        create.onHasInitialPaymentToggled(true)
        create.onInitialPaymentAmountChanged("1000")
        create.saveFeeRecord(TEACHER_UID)
        assertTrue(create.uiState.now.isSuccess)
        assertEquals(listOf(6000L, 1000L, "b1"), feeOf(asha).run { listOf(totalAmount, amountPaid, batchId) })

        val edit = CreateEditFeeRecordViewModel(feeRepository, studentRepository)
        edit.init(asha, "")
        // A fresh instance finds the saved record, so it opens in edit mode and shows the total as
        // plain digits, without the typed comma.
        assertEquals(true to "6000", edit.uiState.now.run { isEditMode to totalAmountText })
        edit.onTotalAmountChanged("7000")
        edit.saveFeeRecord(TEACHER_UID)
        // Pending is the 7000 total minus the 1000 initial payment, so 6000.
        assertEquals(listOf(7000L, 6000L), feeOf(asha).run { listOf(totalAmount, pendingAmount) })

        val record = RecordPaymentViewModel(feeRepository)
        record.initParams(asha, feeOf(asha).id)
        record.onDateChanged("2999-01-01")
        assertEquals("Payment date cannot be in the future", record.uiState.now.errorMessage)
        record.onDateChanged("15/01/2026")
        assertEquals("Enter the payment date as yyyy-MM-dd", record.uiState.now.errorMessage)
        record.onAmountChanged("500")
        record.submitPayment(TEACHER_UID)
        // The malformed date is still in state, so submitting the 500 fails and the format error
        // stays.
        assertEquals(false to "Enter the payment date as yyyy-MM-dd", record.uiState.now.run { isSuccess to errorMessage })
        record.onDateChanged("2026-01-15")
        record.submitPayment(TEACHER_UID)
        assertTrue(record.uiState.now.isSuccess)
        // The 1000 initial payment plus this 500 gives 1500 of 7000, which must read as PARTIAL.
        assertEquals(1500L to FeeStatus.PARTIAL, feeOf(asha).run { amountPaid to status })

        val detail = StudentFeeDetailViewModel(feeRepository, studentRepository)
        detail.loadStudentFeeDetails(asha)
        val payments = detail.uiState.now.payments
        assertEquals(7000L to setOf(500L, 1000L), detail.uiState.now.feeRecord!!.totalAmount to payments.map { it.amount }.toSet())
        detail.updatePaymentNote(payments.first().id, "Paid at office")
        assertEquals("Paid at office", detail.uiState.now.payments.first().note)
    }
}
