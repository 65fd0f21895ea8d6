/*
 * Checks FeeRepositoryImpl directly against a Firestore instance that is set up fresh for each
 * test. Fee records are keyed by student and academic period. Unified payments settle extra
 * charges before the regular fee. Individual charges, batch-wide charges and fee reminders write
 * notifications. The live lists are filtered and ordered newest first. Each test seeds what it
 * needs through the helper functions, which read results by skipping Loading.
 */
package com.evnelor.app.data.repository

import androidx.test.core.app.ApplicationProvider
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.ExtraChargeStatus
import com.evnelor.app.domain.model.ExtraChargeTargetType
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.FeeStatus
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.StudentWithUser
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric supplies the Android application context that FirebaseApp needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeeRepositoryImplTest {

    private lateinit var firestore: FirebaseFirestore
    private lateinit var repository: FeeRepositoryImpl

    /**
     * Initializes the default Firebase app and builds the repository from it before each test.
     */
    @Before
    fun setUp() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        firestore = FirebaseFirestore.getInstance()
        repository = FeeRepositoryImpl(firestore, FirebaseAuth.getInstance())
    }

    /**
     * Deleting the default app lets the next test's setUp initialize it again.
     */
    @After
    fun tearDown() = FirebaseApp.getInstance().delete()

    /**
     * Waits past Loading and casts to Success, so an Error emission fails the test with a cast
     * exception.
     */
    private suspend fun <T> Flow<Resource<T>>.current(): T = (first { it !is Resource.Loading } as Resource.Success).data

    /**
     * Reads the student's fee record and asserts that one exists.
     */
    private suspend fun fee(studentId: String) = repository.getStudentFeeRecord(studentId).current()!!

    /**
     * Saves a fee record for academic period 2025-2026 in batch b1; an initial payment is passed
     * only when payment is above zero.
     */
    private suspend fun saveFee(studentId: String, total: Long, payment: Long = 0L) = repository.saveFeeRecord(
        FeeRecord(studentId = studentId, batchId = "b1", academicPeriod = "2025-2026", totalAmount = total),
        if (payment > 0L) Payment(studentId = studentId, amount = payment, method = PaymentMethod.UPI) else null
    )

    /**
     * Creates an individual extra charge, defaulting to batch b1 with no due date and createdAt 0.
     */
    private suspend fun charge(studentId: String, title: String, amount: Long, due: String = "", batchId: String = "b1", createdAt: Long = 0L) =
        repository.createIndividualExtraCharge(ExtraCharge(studentId = studentId, batchId = batchId, title = title, amount = amount, dueDate = due, createdAt = createdAt))

    /**
     * Reads every notification document, to count the ones that charges and reminders wrote.
     */
    private suspend fun notifications() = firestore.collection("notifications").get().await().documents

    @Test
    fun savesFeeRecordWithAndWithoutInitialPayment() = runTest {
        saveFee("s1", 10000)
        saveFee("s2", 10000, payment = 4000)

        val unpaid = fee("s1")
        // The record id is the student id and the academic period joined by an underscore.
        assertEquals("s1_2025-2026", unpaid.id)
        assertEquals(listOf(0L, 10000L, FeeStatus.PENDING), listOf(unpaid.amountPaid, unpaid.pendingAmount, unpaid.status))
        assertTrue(repository.getStudentPaymentHistory("s1").current().isEmpty())

        val paid = fee("s2")
        assertEquals(listOf(4000L, 6000L, FeeStatus.PARTIAL), listOf(paid.amountPaid, paid.pendingAmount, paid.status))
        val payment = repository.getStudentPaymentHistory("s2").current().single()
        // The initial payment is linked to the record and allocated entirely to the regular fee:
        // 10000 minus 4000 leaves 6000, so the status is PARTIAL.
        assertEquals(listOf("s2_2025-2026", 4000L, PaymentMethod.UPI), listOf(payment.feeRecordId, payment.regularFeeAllocated, payment.method))
    }

    @Test
    fun unifiedPaymentSettlesExtraChargesFirstThenTheRegularFee() = runTest {
        saveFee("s1", 5000)
        charge("s1", "Lab", 1000, due = "2025-01-10")
        charge("s1", "Trip", 500, due = "2025-02-01")

        // 1200 fully pays Lab (1000) and puts the remaining 200 toward Trip, leaving 300 pending
        // on it and nothing for the regular fee.
        val partial = (repository.receiveUnifiedPayment("s1", 1200, PaymentMethod.CASH) as Resource.Success).data
        assertEquals(listOf(1000L, 200L), partial.extraChargeAllocations.map { it.allocatedAmount })
        assertEquals(0L, partial.regularFeeAllocated)
        val charges = repository.getStudentExtraCharges("s1").current().associateBy { it.title }
        assertEquals(ExtraChargeStatus.PAID, charges.getValue("Lab").status)
        assertEquals(PaymentMethod.CASH, charges.getValue("Lab").paymentMethod)
        assertEquals(listOf(ExtraChargeStatus.PENDING, 300L), charges.getValue("Trip").let { listOf(it.status, it.pendingAmount) })
        assertEquals(0L, fee("s1").amountPaid)

        // 5300 is the remaining 300 on Trip plus the whole 5000 regular fee.
        val full = (repository.receiveUnifiedPayment("s1", 5300, PaymentMethod.UPI, recordedBy = "T1") as Resource.Success).data
        assertEquals(5000L, full.regularFeeAllocated)
        assertEquals(FeeStatus.PAID, fee("s1").status)
        assertTrue(repository.getStudentExtraCharges("s1").current().all { it.status == ExtraChargeStatus.PAID })
        assertEquals(2, repository.getStudentPaymentHistory("s1").current().size)

        // Nothing is owed any more, so even a payment of 1 is refused.
        assertTrue(repository.receiveUnifiedPayment("s1", 1, PaymentMethod.CASH) is Resource.Error)
    }

    @Test
    fun recordsPaymentTransactionAndEditsItsNote() = runTest {
        saveFee("s1", 8000)

        // The payment names its fee record: 3000 of 8000 leaves 5000 pending, so the status is
        // PARTIAL.
        repository.recordPaymentTransaction(Payment(studentId = "s1", feeRecordId = "s1_2025-2026", amount = 3000, paymentDate = 1000L, note = "first"))
        val record = fee("s1")
        assertEquals(listOf(3000L, 5000L, FeeStatus.PARTIAL), listOf(record.amountPaid, record.pendingAmount, record.status))

        val payment = repository.getStudentPaymentHistory("s1").current().single()
        assertEquals(3000L, payment.regularFeeAllocated)
        assertTrue(repository.updatePaymentNote(payment.id, "cheque") is Resource.Success)
        assertEquals("cheque", repository.getStudentPaymentHistory("s1").current().single().note)
    }

    @Test
    fun createsIndividualAndBatchExtraChargesAndMarksOnePaid() = runTest {
        // Four students in b1: s3 is inactive and s4 is deleted.
        for ((id, active, deleted) in listOf(Triple("s1", true, false), Triple("s2", true, false), Triple("s3", false, false), Triple("s4", true, true))) {
            firestore.collection("students").document(id).set(mapOf("batch_id" to "b1", "admission_no" to "A-$id", "is_active" to active, "is_deleted" to deleted)).await()
            firestore.collection("users").document(id).set(mapOf("full_name" to "Name $id")).await()
        }

        // An individual charge for a student in another batch with no student document.
        charge("s9", "Books", 700, batchId = "b2")
        // Only s1 and s2 are active and not deleted, so two charges are created.
        assertEquals(2, (repository.createBatchExtraCharge("b1", "Batch 1", "Lab", "", 400, "2025-01-01", "2025-01-31", "T1") as Resource.Success).data)

        val batchCharges = repository.getBatchExtraCharges("b1").current()
        assertEquals(listOf("Name s1", "Name s2"), batchCharges.map { it.studentName }.sorted())
        assertTrue(batchCharges.all { it.targetType == ExtraChargeTargetType.BATCH && it.admissionNo.startsWith("A-") })
        // Three assignment notices: one for the individual charge and one for each of the two
        // batch charges.
        assertEquals(3, notifications().count { it.getString("event_type") == "EXTRA_CHARGE_ASSIGNED" })

        val books = repository.getStudentExtraCharges("s9").current().single()
        repository.markExtraChargePaid(books.id, PaymentMethod.UPI)
        val paid = repository.getStudentExtraCharges("s9").current().single()
        assertEquals(listOf(ExtraChargeStatus.PAID, 700L, 0L, PaymentMethod.UPI), listOf(paid.status, paid.paidAmount, paid.pendingAmount, paid.paymentMethod))
        assertTrue(paid.paidAt != null)
    }

    @Test
    fun sendsReminderToOneStudentAndBatchReminders() = runTest {
        saveFee("s1", 5000)
        // Sends one reminder for the student's saved record, which has 5000 pending.
        repository.sendFeeReminder("s1", "Asha", fee("s1"))

        val reminder = notifications().single()
        assertEquals(listOf("STUDENT", "s1", "FEE_DUE"), listOf(reminder.getString("target_type"), reminder.getString("target_student_id"), reminder.getString("event_type")))
        // The message quotes the record's pending amount in rupees.
        assertTrue(reminder.getString("message")!!.contains("fee is pending: ₹5000"))
        assertEquals(1, fee("s1").reminderCount)

        // This record is never saved; the batch call still counts a reminder for it.
        val synthetic = FeeRecord(studentId = "s2", pendingAmount = 300)
        val sent = repository.sendBatchFeeReminders(listOf(
            StudentWithUser(student = Student(id = "s1")) to fee("s1"),
            StudentWithUser(student = Student(id = "s2")) to synthetic
        ))
        // Two reminders are sent, bringing the notices to three, and s1's reminder count rises to
        // 2.
        assertEquals(2, (sent as Resource.Success).data)
        assertEquals(3, notifications().size)
        val record = fee("s1")
        assertEquals(2, record.reminderCount)
        assertTrue(record.lastRemindedAt != null)
    }

    @Test
    fun updatesTotalFeeAndFeeConfiguration() = runTest {
        saveFee("s1", 5000, payment = 2000)

        // Lowering the total to 1500 below the 2000 already paid leaves 0 pending and marks the
        // record PAID.
        repository.updateTotalFeeAmount("s1", "2025-2026", 1500)
        assertEquals(listOf(1500L, 0L, FeeStatus.PAID), fee("s1").let { listOf(it.totalAmount, it.pendingAmount, it.status) })

        // Course basis with 8000: 8000 minus 2000 paid leaves 6000 pending, the monthly amount and
        // next due date are cleared, and the batch moves to b2.
        repository.updateFeeConfiguration("s1", "b2", "2025-2026", FeeBasis.COURSE_BASIS, 8000)
        val course = fee("s1")
        assertEquals(listOf(8000L, 6000L, FeeStatus.PARTIAL, 0L, "", "b2"),
            listOf(course.totalAmount, course.pendingAmount, course.status, course.monthlyAmount, course.nextDueDate, course.batchId))

        // Switching to monthly sets the monthly amount and due date but keeps the total at 8000.
        repository.updateFeeConfiguration("s1", "b2", "2025-2026", FeeBasis.MONTHLY, 1200, nextDueDate = "2025-07-01")
        val monthly = fee("s1")
        assertEquals(listOf(FeeBasis.MONTHLY, 1200L, "2025-07-01", 8000L), listOf(monthly.feeBasis, monthly.monthlyAmount, monthly.nextDueDate, monthly.totalAmount))

        // s2 has no record yet, so one is created with the monthly amount as its total and PENDING
        // status.
        repository.updateFeeConfiguration("s2", "b1", "2025-2026", FeeBasis.MONTHLY, 900)
        assertEquals(listOf(900L, 900L, FeeStatus.PENDING), fee("s2").let { listOf(it.totalAmount, it.monthlyAmount, it.status) })
    }

    @Test
    fun liveListsAreFilteredAndNewestFirst() = runTest {
        // createdAt values set the expected order: higher values come first.
        charge("s1", "old", 100, batchId = "b1", createdAt = 1)
        charge("s1", "new", 100, batchId = "b2", createdAt = 3)
        charge("s2", "mid", 100, batchId = "b1", createdAt = 2)

        // Filtered by student or batch and sorted by createdAt descending.
        assertEquals(listOf("new", "old"), repository.getStudentExtraCharges("s1").current().map { it.title })
        assertEquals(listOf("mid", "old"), repository.getBatchExtraCharges("b1").current().map { it.title })
        val all = mutableListOf<List<String>>()
        // The unconfined dispatcher starts collecting at once, so the first snapshot is captured
        // before the next charge is added.
        val listening = launch(UnconfinedTestDispatcher(testScheduler)) {
            repository.getAllExtraCharges().collect { if (it is Resource.Success) all += it.data.map { charge -> charge.title } }
        }
        charge("s3", "newest", 100, createdAt = 4)
        listening.cancel()
        // The listener saw the initial snapshot and then one more after the newest charge was
        // added.
        assertEquals(listOf(listOf("new", "mid", "old"), listOf("newest", "new", "mid", "old")), all)

        saveFee("s1", 1000)
        saveFee("s2", 1000)
        // Only the two fee records in b1 are returned; sorting removes any dependence on query
        // order.
        assertEquals(listOf("s1", "s2"), repository.getBatchFeeRecords("b1").current().map { it.studentId }.sorted())
        assertEquals(2, repository.getAllFeeRecords().current().size)
    }
}
