/*
 * Checks the student fee screens against the real fee repository: the fees view model's totals,
 * status and receipts after one partial payment, the payment view model's amount modes and UPI
 * link, and a student with no fee record. Each test seeds a signed-in student through
 * StudentGraph, sometimes with a fee, then polls the view model's state flow until loading ends.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.FeeStatus
import com.evnelor.app.domain.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FeeViewModelsTest : StudentGraph() {

    @Test
    fun myFeesShowsTotalsStatusAndReceipts() {
        val uid = signedInStudent(fee = 5000)
        // The payment goes straight through the repository before the view model exists, so the
        // first loaded state already includes it: 5000 minus 2000 leaves 3000 pending, which is
        // why PARTIAL is expected.
        runBlocking { feeRepository.receiveUnifiedPayment(uid, 2000, PaymentMethod.UPI, note = "April").data() }

        val state = feesViewModel().uiState.awaitState { !it.isLoading }

        val record = state.feeRecord!!
        assertEquals(listOf(5000L, 2000L, 3000L), listOf(record.totalAmount, record.amountPaid, record.pendingAmount))
        assertEquals(FeeStatus.PARTIAL, record.status)
        assertEquals(listOf(2000L to "April"), state.payments.map { it.amount to it.note })
    }

    @Test
    fun upiAmountIsThePendingDueOrACustomAmountWithinIt() {
        signedInStudent(fee = 3000)
        val viewModel = feePaymentViewModel()
        // The wait also needs the student name, because the expected payload's note begins with
        // it.
        val loaded = viewModel.uiState.awaitState { !it.isLoading && it.studentName.isNotEmpty() }
        assertFalse(loaded.isFullyPaid)
        assertEquals(3000L, loaded.effectiveAmount)
        // The amount is written with two decimals (3000.00), and spaces in names are
        // percent-encoded as %20.
        assertTrue(loaded.upiPayloadUri, loaded.upiPayloadUri.startsWith("upi://pay?pa=evnelor@upi&pn=Future%20Academy&am=3000.00&cu=INR&tn=Asha%20Rao%20-%20"))

        viewModel.selectAmountMode(AmountMode.CUSTOM)
        viewModel.onCustomAmountChanged("3500")
        viewModel.uiState.value.let {
            assertEquals("Amount cannot exceed pending due of ₹3000", it.validationError)
            // An amount above the pending due gives an effective amount of zero and no payload at
            // all.
            assertEquals(0L to "", it.effectiveAmount to it.upiPayloadUri)
        }
        viewModel.onCustomAmountChanged("0")
        assertEquals("Amount must be greater than ₹0", viewModel.uiState.value.validationError)
        // Non-digits are dropped from the input rather than rejected, so this entry becomes 1200
        // with no error.
        viewModel.onCustomAmountChanged("1,2a00")
        viewModel.uiState.value.let {
            assertNull(it.validationError)
            assertEquals("1200" to 1200L, it.customAmountInput to it.effectiveAmount)
            assertTrue(it.upiPayloadUri.contains("&am=1200.00&"))
        }
    }

    @Test
    fun aStudentWithNoFeeRecordIsNotToldAllFeesArePaid() {
        // Uses the default fee of 0; the loaded state must carry an error and must not report the
        // fees as fully paid.
        signedInStudent()

        val state = feePaymentViewModel().uiState.awaitState { !it.isLoading }

        assertFalse(state.isFullyPaid)
        assertNotNull(state.errorMessage)
    }
}
