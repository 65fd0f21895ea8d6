/*
 * Checks the teacher's fee hub over seeded students: the collection totals, status, batch and
 * search filters, extra charges for one student or a batch, recording a payment, and reminders
 * with their feedback messages. The item and names helpers read the current filtered list, so they
 * depend on the filters set before them.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FeeHubViewModelTest : TeacherGraph() {

    private fun hub() = FeeManagementHubViewModel(feeRepository, studentRepository, batchRepository)

    /**
     * Fails unless exactly one item in the filtered list has that name.
     */
    private fun FeeManagementHubViewModel.item(name: String) = uiState.now.feeItems.single { it.studentWithUser.user.fullName == name }

    private fun FeeManagementHubViewModel.names() = uiState.now.feeItems.map { it.studentWithUser.user.fullName }

    @Test
    fun totalsFiltersAndAPaymentThatClearsExtrasBeforeTheFee() = runBlocking {
        saveBatch("b1"); saveBatch("b2")
        provisionStudent("Asha", "9876543210", "asha@example.com", "b1", fee = 5000)
        provisionStudent("Ravi", "9123456780", "ravi@example.com", "b2", fee = 3000)
        provisionStudent("Meera", "9988776655", "meera@example.com", "b1")
        val vm = hub()
        val asha = vm.item("Asha").studentWithUser
        // Fees 5000 + 3000 give 8000 expected and 8000 pending with nothing collected; the 500
        // extra charge makes 8500 due.
        vm.onCreateIndividualExtraCharge(asha, "Exam Fee", "", 500, "2025-06-01", "2025-06-30")

        vm.uiState.now.run {
            assertEquals("Extra charge ₹500 assigned to Asha.", reminderFeedbackMessage)
            assertEquals(listOf(0L, 8000L, 8000L, 500L, 8500L), listOf(totalCollectedAmount, totalExpectedAmount, totalPendingAmount, totalExtraChargesPending, totalDueAmount))
        }
        // Meera has no fee set, so she alone is NOT SET.
        vm.onStatusFilterChanged("NOT SET")
        assertEquals(listOf("Meera"), vm.names())
        vm.onStatusFilterChanged("PENDING")
        assertEquals(setOf("Asha", "Ravi"), vm.names().toSet())
        vm.onBatchFilterChanged("b2")
        assertEquals(listOf("Ravi"), vm.names())
        // The search ignores case: "ASH" matches Asha.
        vm.onBatchFilterChanged("ALL"); vm.onStatusFilterChanged("ALL"); vm.onSearchQueryChanged("ASH")
        assertEquals(listOf("Asha"), vm.names())

        vm.onOpenReceivePaymentDialog(vm.item("Asha"))
        // Of the 700 paid, 500 clears the extra charge first and 200 goes to the fee, leaving 4800
        // of 5000; pending falls from 8000 to 7800.
        vm.onConfirmReceivePayment(700, PaymentMethod.CASH, "")

        // Confirming closes the payment dialog.
        assertNull(vm.uiState.now.selectedItemForPayment)
        assertEquals("Recorded payment of ₹700 for Asha.", vm.uiState.now.reminderFeedbackMessage)
        vm.item("Asha").run { assertEquals(listOf(0L, 4800L), listOf(extraChargesPendingAmount, regularFeePending)) }
        vm.uiState.now.run { assertEquals(listOf(700L, 7800L, 0L), listOf(totalCollectedAmount, totalPendingAmount, totalExtraChargesPending)) }
        // Part of the fee is now paid, so Asha is PARTIAL.
        vm.onStatusFilterChanged("PARTIAL")
        assertEquals(listOf("Asha"), vm.names())
    }

    @Test
    fun batchExtraChargeAndRemindersReportTheirCounts() = runBlocking {
        saveBatch("b1"); saveBatch("b2")
        provisionStudent("Asha", "9876543210", "asha@example.com", "b1", fee = 5000)
        provisionStudent("Meera", "9988776655", "meera@example.com", "b1")
        provisionStudent("Ravi", "9123456780", "ravi@example.com", "b2", fee = 3000)
        val vm = hub()

        // b1 holds Asha and Meera, so the charge reaches 2 students; Ravi in b2 gets none.
        vm.onCreateBatchExtraCharge(vm.uiState.now.batches.single { it.id == "b1" }, "Test Fee", "", 200, "2025-06-01", "2025-06-30")
        assertEquals("Assigned extra charge ₹200 to 2 students in Class b1.", vm.uiState.now.reminderFeedbackMessage)
        // Meera has no fee, so the 200 charge is all she owes.
        assertEquals(listOf(200L, 0L), listOf(vm.item("Meera").totalOutstandingAmount, vm.item("Ravi").extraChargesPendingAmount))

        vm.onBatchFilterChanged("b1")
        // With the filter on b1, the batch reminder goes to its two students.
        vm.onSendBatchReminderConfirmed()
        assertEquals("Sent fee reminders to 2 students.", vm.uiState.now.reminderFeedbackMessage)

        vm.onBatchFilterChanged("ALL")
        vm.onOpenReminderDialog(vm.item("Ravi"))
        // Ravi owes his 3000 fee, named in the message; his record's reminder count then becomes
        // 1.
        vm.onSendReminderConfirmed()
        vm.uiState.now.run {
            assertEquals("Reminder sent to Ravi (₹3000 due).", reminderFeedbackMessage)
            assertNull(isRemindingStudentId)
        }
        assertEquals(1, vm.item("Ravi").feeRecord!!.reminderCount)
    }

    @Test
    fun aStudentWhoOwesOnlyAnExtraChargeCanBeReminded() = runBlocking {
        saveBatch("b1")
        val meera = provisionStudent("Meera", "9988776655", "meera@example.com", "b1")
        val vm = hub()
        // Meera owes only this 200 charge and no fee.
        vm.onCreateIndividualExtraCharge(vm.item("Meera").studentWithUser, "Exam Fee", "", 200, "2025-06-01", "2025-06-30")

        vm.onOpenReminderDialog(vm.item("Meera"))
        vm.onSendReminderConfirmed()
        vm.uiState.now.run {
            assertEquals("Reminder sent to Meera (₹200 due).", reminderFeedbackMessage)
            assertNull(pendingReminderItem)
        }
        // Exactly one notification with the reminder title targets her uid.
        assertEquals(1, firestore.collection("notifications").whereEqualTo("target_student_id", meera)
            .whereEqualTo("title", "Fee Payment Reminder").get().await().size())
    }
}
