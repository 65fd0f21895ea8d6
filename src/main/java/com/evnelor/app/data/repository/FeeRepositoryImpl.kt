/*
 * Keeps each student's fee ledger in Firestore across the fee_records, payments and extra_charges
 * collections, and writes notifications for reminders and new charges. Every read method wraps a
 * snapshot listener through listen, which emits Loading and then either mapped lists or Error, and
 * the mapDocTo functions fill missing fields with defaults. Every write of a fee record's amounts
 * goes through feeAmounts, so total, paid, pending and status are stored together. Writes that
 * span several documents use a WriteBatch or a transaction. Write methods return Resource.Error on
 * failure but rethrow CancellationException so that coroutine cancellation still propagates.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.PaymentAllocator
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.ExtraChargeAllocation
import com.evnelor.app.domain.model.ExtraChargeStatus
import com.evnelor.app.domain.model.ExtraChargeTargetType
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.FeeStatus
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.repository.FeeRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * A student's current fee record among their record documents: the newest period's; within one
 * period the last updated, where a record without updated_at counts as updated now.
 */
internal fun newestFeeRecordDoc(docs: List<DocumentSnapshot>): DocumentSnapshot? =
    docs.maxWithOrNull(compareBy({ it.getString("academic_period") ?: "" }, { it.getLong("updated_at") ?: Long.MAX_VALUE }))

/**
 * There is one instance per injection graph, and it holds no state beyond the injected Firestore
 * and FirebaseAuth.
 */
@Singleton
class FeeRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val auth: FirebaseAuth
) : FeeRepository {

    // These are getters, not stored fields, so each access asks firestore for the collection
    // reference.
    private val feeRecords get() = firestore.collection("fee_records")
    private val payments get() = firestore.collection("payments")
    private val extraCharges get() = firestore.collection("extra_charges")

    // ── Live lists ──────────────────────────────────────────────────────────

    /** Listens to a query and emits the mapped list; Loading first, listener errors as Error. */
    private fun <T> listen(query: Query, errorMessage: String, map: (List<DocumentSnapshot>) -> T): Flow<Resource<T>> = callbackFlow {
        // Loading is sent before the listener is attached, so collectors see it before any data or
        // error.
        trySend(Resource.Loading)
        val registration = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                // A listener error is emitted as Error, but the flow is not closed here; it stays
                // open until the collector cancels.
                trySend(Resource.Error(error.localizedMessage ?: errorMessage, error))
                return@addSnapshotListener
            }
            try {
                // A null snapshot maps as an empty list. An exception thrown by map becomes Error
                // for this snapshot only, and later snapshots are still mapped.
                trySend(Resource.Success(map(snapshot?.documents ?: emptyList())))
            } catch (e: Exception) {
                trySend(Resource.Error(e.localizedMessage ?: errorMessage, e))
            }
        }
        // This suspends until the collector cancels or the channel closes, then detaches the
        // Firestore listener so no callbacks outlive the flow.
        awaitClose { registration.remove() }
    }

    // The query matches every record of the student across periods, and newestFeeRecord reduces
    // them to one. The flow emits Success(null) when the student has no record.
    override fun getStudentFeeRecord(studentId: String): Flow<Resource<FeeRecord?>> =
        listen(feeRecords.whereEqualTo("student_id", studentId), "Failed to load fee record") { docs -> newestFeeRecord(docs) }

    private fun newestFeeRecord(docs: List<DocumentSnapshot>): FeeRecord? = newestFeeRecordDoc(docs)?.let { mapDocToFeeRecord(it) }

    // Sorting happens on the client, newest first. mapDocToPayment falls back to created_at, and
    // then to the current time, when payment_date is missing.
    override fun getFeeRecordPaymentHistory(feeRecordId: String): Flow<Resource<List<Payment>>> =
        listen(payments.whereEqualTo("fee_record_id", feeRecordId), "Failed to load payment history") { docs ->
            docs.map { mapDocToPayment(it) }.sortedByDescending { it.paymentDate }
        }

    override fun getBatchFeeRecords(batchId: String): Flow<Resource<List<FeeRecord>>> =
        listen(feeRecords.whereEqualTo("batch_id", batchId), "Failed to load batch fee records") { docs ->
            docs.map { mapDocToFeeRecord(it) }
        }

    // This listens to the whole collection, with no filter and no sorting.
    override fun getAllFeeRecords(): Flow<Resource<List<FeeRecord>>> =
        listen(feeRecords, "Failed to load fee records") { docs -> docs.map { mapDocToFeeRecord(it) } }

    override fun getStudentPaymentHistory(studentId: String): Flow<Resource<List<Payment>>> =
        listen(payments.whereEqualTo("student_id", studentId), "Failed to load payment history") { docs ->
            docs.map { mapDocToPayment(it) }.sortedByDescending { it.paymentDate }
        }

    override fun getAllPayments(): Flow<Resource<List<Payment>>> =
        listen(payments, "Failed to load payments") { docs ->
            docs.map { mapDocToPayment(it) }.sortedByDescending { it.paymentDate }
        }

    override fun getStudentExtraCharges(studentId: String): Flow<Resource<List<ExtraCharge>>> =
        listen(extraCharges.whereEqualTo("student_id", studentId), "Failed to load extra charges") { docs ->
            docs.map { mapDocToExtraCharge(it) }.sortedWith(FeeStudentExtraChargeCreatedAtDescendingComparator())
        }

    override fun getBatchExtraCharges(batchId: String): Flow<Resource<List<ExtraCharge>>> =
        listen(extraCharges.whereEqualTo("batch_id", batchId), "Failed to load batch extra charges") { docs ->
            docs.map { mapDocToExtraCharge(it) }.sortedWith(FeeBatchExtraChargeCreatedAtDescendingComparator())
        }

    override fun getAllExtraCharges(): Flow<Resource<List<ExtraCharge>>> =
        listen(extraCharges, "Failed to load extra charges") { docs ->
            docs.map { mapDocToExtraCharge(it) }.sortedWith(FeeAllExtraChargeCreatedAtDescendingComparator())
        }

    // ── Fee records ─────────────────────────────────────────────────────────

    override suspend fun saveFeeRecord(feeRecord: FeeRecord, initialPayment: Payment?): Resource<Unit> {
        return try {
            val now = System.currentTimeMillis()
            // The document id is derived from student and period, so saving again for the same
            // pair replaces that record instead of adding a second one.
            val feeDocId = Constants.getFeeRecordDocId(feeRecord.studentId, feeRecord.academicPeriod)
            // The initial payment is counted into amount_paid here. Example: a record with
            // amountPaid 1000 and an initial payment of 500 is stored with 1500 paid.
            val amountPaid = feeRecord.amountPaid + (initialPayment?.amount ?: 0L)
            val batch = firestore.batch()
            // A set without merge replaces the whole document, so fields not listed here, such as
            // last_reminded_at and reminder_count, are not kept.
            batch.set(feeRecords.document(feeDocId), mapOf(
                "id" to feeDocId,
                "student_id" to feeRecord.studentId,
                "batch_id" to feeRecord.batchId,
                "academic_period" to feeRecord.academicPeriod,
                "fee_basis" to feeRecord.feeBasis.name,
                "monthly_amount" to if (feeRecord.feeBasis == FeeBasis.MONTHLY) feeRecord.monthlyAmount else 0L,
                "next_due_date" to if (feeRecord.feeBasis == FeeBasis.MONTHLY) feeRecord.nextDueDate else "",
                "created_at" to feeRecord.createdAt
            ) + feeAmounts(feeRecord.totalAmount, amountPaid, now))
            // The payment shares the batch with the record, so both are written or neither is. The
            // whole amount is booked as regular fee, with no extra-charge allocation.
            if (initialPayment != null) {
                // document() makes a random id on the client, so the id can be stored inside the
                // payment before anything is committed.
                val paymentRef = payments.document()
                batch.set(paymentRef, paymentToMap(initialPayment.copy(
                    id = paymentRef.id,
                    studentId = initialPayment.studentId.ifBlank { feeRecord.studentId },
                    feeRecordId = feeDocId,
                    regularFeeAllocated = initialPayment.amount,
                    createdAt = now
                )))
            }
            batch.commit().await()
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to save fee record", e)
        }
    }

    /**
     * MONTHLY keeps the total (a new record starts with one month) and sets the monthly amount;
     * COURSE_BASIS sets the total and clears the monthly fields.
     */
    override suspend fun updateFeeConfiguration(
        studentId: String,
        batchId: String,
        academicPeriod: String,
        feeBasis: FeeBasis,
        feeAmount: Long,
        nextDueDate: String?
    ): Resource<Unit> {
        return try {
            val now = System.currentTimeMillis()
            val feeDocId = Constants.getFeeRecordDocId(studentId, academicPeriod)
            val feeRef = feeRecords.document(feeDocId)
            // A missing document becomes null, and the set below then creates the record.
            val existing = feeRef.get().await().takeIf { it.exists() }
            val amountPaid = existing?.getLong("amount_paid") ?: 0L
            val monthly = feeBasis == FeeBasis.MONTHLY
            // Example: MONTHLY with a stored total of 3000 and feeAmount 1500 keeps 3000. A new
            // MONTHLY record starts at 1500. COURSE_BASIS with 20000 stores 20000 either way.
            val total = if (monthly) existing?.getLong("total_amount") ?: feeAmount else feeAmount
            val data = mutableMapOf<String, Any?>(
                "id" to feeDocId,
                "student_id" to studentId,
                "batch_id" to batchId,
                "academic_period" to academicPeriod,
                "fee_basis" to feeBasis.name,
                "monthly_amount" to if (monthly) feeAmount else 0L,
                "next_due_date" to if (monthly) nextDueDate ?: existing?.getString("next_due_date") ?: "" else ""
            )
            // Pending and status are recomputed against the stored amount_paid. Example: switching
            // to COURSE_BASIS 20000 with 5000 already paid gives pending 15000 and PARTIAL.
            data += feeAmounts(total, amountPaid, now)
            // created_at is written only on first creation. Merge leaves an existing created_at,
            // and any field not in data, unchanged.
            if (existing == null) data["created_at"] = now
            feeRef.set(data, SetOptions.merge()).await()
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update fee configuration", e)
        }
    }

    override suspend fun updateTotalFeeAmount(studentId: String, academicPeriod: String, newTotalAmount: Long): Resource<Unit> {
        return try {
            val feeRef = feeRecords.document(Constants.getFeeRecordDocId(studentId, academicPeriod))
            val feeDoc = feeRef.get().await()
            // Unlike updateFeeConfiguration, a missing record is not created here.
            if (!feeDoc.exists()) return Resource.Error("Fee record not found for this student.")
            // update changes only the five fields from feeAmounts and keeps the rest. Example: a
            // new total of 8000 with 9000 already paid stores pending 0 and PAID.
            feeRef.update(feeAmounts(newTotalAmount, feeDoc.getLong("amount_paid") ?: 0L, System.currentTimeMillis())).await()
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update total fee amount", e)
        }
    }

    // ── Payments ────────────────────────────────────────────────────────────

    /** Pays the student's open extra charges first (PaymentAllocator order), the rest goes to the regular fee. */
    override suspend fun receiveUnifiedPayment(
        studentId: String,
        amount: Long,
        method: PaymentMethod,
        note: String,
        academicPeriod: String,
        recordedBy: String
    ): Resource<Payment> {
        return try {
            // A zero or negative amount is rejected before any read.
            if (amount <= 0L) return Resource.Error("Amount must be greater than ₹0")
            val feeDocId = Constants.getFeeRecordDocId(studentId, academicPeriod)
            val feeRef = feeRecords.document(feeDocId)
            // The transaction below reads documents by reference, so a plain query first collects
            // the student's charge ids. The transaction then re-reads each charge to get its
            // current amounts.
            val chargeIds = extraCharges.whereEqualTo("student_id", studentId).get().await().documents.map { it.id }
            // The reference is made outside the transaction, so the payment id stays the same if
            // Firestore runs the function again on contention.
            val paymentRef = payments.document()
            // All reads come before any write, as Firestore transactions require. Returning Error
            // from this block writes nothing.
            firestore.runTransaction<Resource<Payment>> { transaction ->
                val feeRecord = transaction.get(feeRef).takeIf { it.exists() }?.let { mapDocToFeeRecord(it) }
                // Charges deleted since the query, charges not PENDING, and charges with nothing
                // pending are dropped.
                val pendingCharges = chargeIds.map { transaction.get(extraCharges.document(it)) }
                    .filter { it.exists() }
                    .map { mapDocToExtraCharge(it) }
                    .filter { it.status == ExtraChargeStatus.PENDING && it.pendingAmount > 0L }
                // With no fee record for this period, only extra charges can be paid.
                val regularPending = feeRecord?.pendingAmount ?: 0L
                val totalDue = regularPending + pendingCharges.sumOf { it.pendingAmount }
                // Example: regular pending 2000 plus charges pending 300 and 200 gives totalDue
                // 2500. A payment of 2600 is rejected, and nothing is written.
                if (amount > totalDue) {
                    return@runTransaction Resource.Error("Payment cannot exceed the total outstanding amount of ₹$totalDue.")
                }
                // PaymentAllocator decides the split. Its regularFeeAllocated and per-charge
                // allocations drive every write below, and they are stored on the payment as well.
                val allocation = PaymentAllocator.allocatePayment(
                    amount, pendingCharges, regularPending, feeRecord?.totalAmount ?: 0L, feeRecord?.amountPaid ?: 0L
                )
                val now = System.currentTimeMillis()
                val payment = Payment(
                    id = paymentRef.id,
                    studentId = studentId,
                    feeRecordId = if (feeRecord != null) feeDocId else "",
                    amount = amount,
                    paymentDate = now,
                    method = method,
                    note = note,
                    recordedBy = recordedBy,
                    extraChargeAllocations = allocation.extraChargeAllocations,
                    regularFeeAllocated = allocation.regularFeeAllocated,
                    createdAt = now
                )
                transaction.set(paymentRef, paymentToMap(payment))
                // The record is updated only when some money went to it. feeAmounts recomputes
                // pending and status from the amounts read in this transaction.
                if (feeRecord != null && allocation.regularFeeAllocated > 0L) {
                    transaction.update(feeRef, feeAmounts(feeRecord.totalAmount, feeRecord.amountPaid + allocation.regularFeeAllocated, now))
                }
                for (charge in allocation.extraChargeAllocations) {
                    val updates = mutableMapOf<String, Any>("paid_amount" to charge.newPaidAmount, "updated_at" to now)
                    // Only a fully paid charge gets status PAID, paid_at and payment_method. A
                    // partial payment moves only paid_amount.
                    if (charge.isFullyPaid) {
                        updates["status"] = ExtraChargeStatus.PAID.name
                        updates["paid_at"] = now
                        updates["payment_method"] = method.name
                    }
                    transaction.update(extraCharges.document(charge.chargeId), updates)
                }
                Resource.Success(payment)
            }.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to record payment", e)
        }
    }

    override suspend fun recordPaymentTransaction(payment: Payment): Resource<Unit> {
        return try {
            val now = System.currentTimeMillis()
            // A blank feeRecordId picks the student's current record through newestFeeRecord. If
            // the student has no record, it falls back to the id for period 2025-2026.
            val feeDocId = payment.feeRecordId.ifBlank {
                newestFeeRecord(feeRecords.whereEqualTo("student_id", payment.studentId).get().await().documents)?.id
                    ?: Constants.getFeeRecordDocId(payment.studentId, "2025-2026")
            }
            val feeRef = feeRecords.document(feeDocId)
            // A blank id gets a new random document; otherwise the caller's id names the payment
            // document.
            val paymentRef = if (payment.id.isBlank()) payments.document() else payments.document(payment.id)
            firestore.runTransaction<Resource<Unit>> { transaction ->
                val feeDoc = transaction.get(feeRef)
                // When the record is missing, nothing is written and the Error becomes the
                // transaction's result.
                if (!feeDoc.exists()) return@runTransaction Resource.Error("Fee record not found for this student.")
                // The whole amount is booked as regular fee. Unlike receiveUnifiedPayment, no
                // extra charge is touched and the amount is not checked against what is
                // outstanding.
                transaction.set(paymentRef, paymentToMap(payment.copy(
                    id = paymentRef.id, feeRecordId = feeDocId, regularFeeAllocated = payment.amount, createdAt = now
                )))
                // Example: total 10000, paid 4000 and a payment of 7000 store paid 11000, pending
                // 0 and PAID.
                transaction.update(feeRef, feeAmounts(
                    feeDoc.getLong("total_amount") ?: 0L, (feeDoc.getLong("amount_paid") ?: 0L) + payment.amount, now
                ))
                Resource.Success(Unit)
            }.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to record payment", e)
        }
    }

    override suspend fun updatePaymentNote(paymentId: String, note: String): Resource<Unit> {
        return try {
            // Firestore's update fails on a missing document, so an unknown paymentId comes back
            // as Error.
            payments.document(paymentId).update(mapOf("note" to note, "updated_at" to System.currentTimeMillis())).await()
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update payment note", e)
        }
    }

    // ── Reminders ───────────────────────────────────────────────────────────

    override suspend fun sendFeeReminder(studentId: String, studentName: String, feeRecord: FeeRecord): Resource<Unit> {
        return try {
            writeFeeReminder(studentId, studentName, feeRecord)
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to send fee reminder", e)
        }
    }

    /** Counts the reminders written; one that fails does not stop the others. */
    override suspend fun sendBatchFeeReminders(reminders: List<Pair<StudentWithUser, FeeRecord>>): Resource<Int> {
        var sent = 0
        for ((studentWithUser, feeRecord) in reminders) {
            try {
                // A blank full name is replaced by "Student" in the message.
                writeFeeReminder(studentWithUser.student.id, studentWithUser.user.fullName.ifBlank { "Student" }, feeRecord)
                sent++
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
            }
        }
        // The result is always Success, even when every reminder failed, in which case sent is 0.
        return Resource.Success(sent)
    }

    /** A STUDENT notification, plus last_reminded_at/reminder_count on the record when it exists. */
    private suspend fun writeFeeReminder(studentId: String, studentName: String, feeRecord: FeeRecord) {
        val now = System.currentTimeMillis()
        // The random part keeps two reminders of one student in the same millisecond apart.
        val notificationId = "fee_rem_${studentId}_${now}_${UUID.randomUUID()}"
        // Both dates are yyyy-MM-dd strings, so comparing them as strings follows calendar order.
        // Today is formatted in the device's default time zone, and a due date equal to today
        // counts as FEE_DUE, not overdue.
        val overdue = feeRecord.nextDueDate.isNotBlank() &&
            feeRecord.nextDueDate < SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val batch = firestore.batch()
        batch.set(firestore.collection("notifications").document(notificationId), mapOf(
            "id" to notificationId,
            "title" to "Fee Payment Reminder",
            "message" to "Dear $studentName, your fee is pending: ₹${feeRecord.pendingAmount}. Please pay at the earliest.",
            "target_type" to "STUDENT",
            "target_student_id" to studentId,
            "target_batch_id" to feeRecord.batchId,
            "source" to "SYSTEM",
            "event_type" to if (overdue) "FEE_OVERDUE" else "FEE_DUE",
            "reference_id" to feeRecord.id,
            "created_by" to (auth.currentUser?.uid ?: "TEACHER"),
            "created_at" to now
        ))
        // A blank id means there is no stored record to mark, but the notification is still
        // written.
        if (feeRecord.id.isNotBlank()) {
            val feeRef = feeRecords.document(feeRecord.id)
            // The existence check runs before commit, because a batch update on a missing document
            // would fail the whole batch, notification included.
            if (feeRef.get().await().exists()) {
                // FieldValue.increment adds on the server, so reminders written at the same time
                // each count.
                batch.update(feeRef, mapOf("last_reminded_at" to now, "reminder_count" to FieldValue.increment(1)))
            }
        }
        // The notification and the reminder fields on the record are committed together.
        batch.commit().await()
    }

    // ── Extra charges ───────────────────────────────────────────────────────

    override suspend fun createIndividualExtraCharge(charge: ExtraCharge): Resource<Unit> {
        return try {
            // A blank id gets a generated one, and a given id replaces any charge stored under it.
            val chargeRef = if (charge.id.isBlank()) extraCharges.document() else extraCharges.document(charge.id)
            val batch = firestore.batch()
            addExtraCharge(batch, charge.copy(id = chargeRef.id))
            batch.commit().await()
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to create extra charge", e)
        }
    }

    /** One charge per active, not deleted student of the batch; returns how many were assigned. */
    override suspend fun createBatchExtraCharge(
        batchId: String,
        batchName: String,
        title: String,
        description: String,
        amount: Long,
        assignedDate: String,
        dueDate: String,
        createdBy: String
    ): Resource<Int> {
        return try {
            val now = System.currentTimeMillis()
            // is_deleted is filtered on the client, and only an explicit true excludes a student,
            // so students without that field are kept.
            val students = firestore.collection("students")
                .whereEqualTo("batch_id", batchId)
                .whereEqualTo("is_active", true)
                .get().await()
                .documents.filter { it.getBoolean("is_deleted") != true }
            // With no students, nothing is written and the count is 0.
            if (students.isEmpty()) return Resource.Success(0)
            val batch = firestore.batch()
            for (studentDoc in students) {
                // This is one read per student, one after another. A missing user document gives
                // an empty studentName.
                val userDoc = firestore.collection("users").document(studentDoc.id).get().await()
                // Each charge gets a fresh id, and addExtraCharge adds two writes per student: the
                // charge and its notification.
                addExtraCharge(batch, ExtraCharge(
                    id = extraCharges.document().id,
                    studentId = studentDoc.id,
                    studentName = userDoc.getString("full_name") ?: "",
                    admissionNo = studentDoc.getString("admission_no") ?: "",
                    batchId = batchId,
                    batchName = batchName,
                    title = title,
                    description = description,
                    amount = amount,
                    assignedDate = assignedDate,
                    dueDate = dueDate,
                    targetType = ExtraChargeTargetType.BATCH,
                    createdBy = createdBy,
                    createdAt = now,
                    updatedAt = now
                ))
            }
            // One batch holds the writes for every student, so all charges and notifications are
            // written or none are.
            batch.commit().await()
            Resource.Success(students.size)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to create batch extra charge", e)
        }
    }

    /** The charge document and the student's EXTRA_CHARGE_ASSIGNED notification. */
    private fun addExtraCharge(batch: WriteBatch, charge: ExtraCharge) {
        // A set without merge replaces any document already stored under this id.
        batch.set(extraCharges.document(charge.id), mapOf(
            "id" to charge.id,
            "student_id" to charge.studentId,
            "student_name" to charge.studentName,
            "admission_no" to charge.admissionNo,
            "batch_id" to charge.batchId,
            "batch_name" to charge.batchName,
            "title" to charge.title,
            "description" to charge.description,
            "amount" to charge.amount,
            "paid_amount" to charge.paidAmount,
            "assigned_date" to charge.assignedDate,
            "due_date" to charge.dueDate,
            "target_type" to charge.targetType.name,
            "status" to charge.status.name,
            "paid_at" to charge.paidAt,
            "payment_method" to charge.paymentMethod?.name,
            "created_by" to charge.createdBy,
            "created_at" to charge.createdAt,
            "updated_at" to charge.updatedAt
        ))
        // The notification id is fixed per charge, so writing a charge again replaces its single
        // notification instead of adding another.
        val notificationId = "extra_charge_${charge.id}"
        // The due-date sentence is appended only when dueDate is not blank.
        batch.set(firestore.collection("notifications").document(notificationId), mapOf(
            "id" to notificationId,
            "title" to "Extra Charge Assigned",
            "message" to "${charge.title} of ₹${charge.amount} has been assigned to you." +
                if (charge.dueDate.isNotBlank()) " Due date: ${charge.dueDate}." else "",
            "target_type" to "STUDENT",
            "target_student_id" to charge.studentId,
            "target_batch_id" to charge.batchId,
            "source" to "SYSTEM",
            "event_type" to "EXTRA_CHARGE_ASSIGNED",
            "reference_id" to charge.id,
            "created_by" to (auth.currentUser?.uid ?: "TEACHER"),
            "created_at" to charge.createdAt
        ))
    }

    // paid_amount is set to the full amount, whatever was paid before. No payment document is
    // written, and the fee record is not changed.
    override suspend fun markExtraChargePaid(chargeId: String, paymentMethod: PaymentMethod): Resource<Unit> {
        return try {
            val chargeRef = extraCharges.document(chargeId)
            val chargeDoc = chargeRef.get().await()
            if (!chargeDoc.exists()) return Resource.Error("Extra charge not found.")
            val now = System.currentTimeMillis()
            chargeRef.update(mapOf(
                "paid_amount" to (chargeDoc.getLong("amount") ?: 0L),
                "status" to ExtraChargeStatus.PAID.name,
                "paid_at" to now,
                "payment_method" to paymentMethod.name,
                "updated_at" to now
            )).await()
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to mark extra charge as paid", e)
        }
    }

    // ── Mapping ─────────────────────────────────────────────────────────────

    /** total_amount, amount_paid, pending_amount (never negative), status and updated_at. */
    private fun feeAmounts(total: Long, paid: Long, now: Long): Map<String, Any> {
        // Example: total 5000 with 2000 paid gives pending 3000 and PARTIAL; with 6000 paid it
        // gives pending 0 and PAID.
        val pending = maxOf(0L, total - paid)
        val status = when {
            // A zero total is never PAID: total 0 with paid 0 is PENDING, and total 0 with paid
            // 100 is PARTIAL.
            pending == 0L && total > 0L -> FeeStatus.PAID
            paid > 0L -> FeeStatus.PARTIAL
            else -> FeeStatus.PENDING
        }
        return mapOf(
            "total_amount" to total,
            "amount_paid" to paid,
            "pending_amount" to pending,
            "status" to status.name,
            "updated_at" to now
        )
    }

    // Allocations are stored as a list of maps under the keys that mapDocToPayment reads back.
    private fun paymentToMap(payment: Payment): Map<String, Any> = mapOf(
        "id" to payment.id,
        "student_id" to payment.studentId,
        "fee_record_id" to payment.feeRecordId,
        "amount" to payment.amount,
        "payment_date" to payment.paymentDate,
        "method" to payment.method.name,
        "note" to payment.note,
        "recorded_by" to payment.recordedBy,
        "extra_charge_allocations" to payment.extraChargeAllocations.map {
            mapOf(
                "charge_id" to it.chargeId,
                "charge_title" to it.chargeTitle,
                "allocated_amount" to it.allocatedAmount,
                "previous_paid_amount" to it.previousPaidAmount,
                "new_paid_amount" to it.newPaidAmount,
                "charge_total_amount" to it.chargeTotalAmount,
                "is_fully_paid" to it.isFullyPaid
            )
        },
        "regular_fee_allocated" to payment.regularFeeAllocated,
        "created_at" to payment.createdAt
    )

    // The value is uppercased before lookup, so "paid" matches PAID. A null or unknown name gives
    // the default.
    private inline fun <reified T : Enum<T>> enumOrDefault(value: String?, default: T): T =
        value?.let { runCatching { enumValueOf<T>(it.uppercase()) }.getOrNull() } ?: default

    // Missing numbers default to 0 and missing timestamps to the current time. pendingAmount is
    // read as stored and is not recomputed from total and paid.
    private fun mapDocToFeeRecord(doc: DocumentSnapshot): FeeRecord = FeeRecord(
        id = doc.id,
        studentId = doc.getString("student_id") ?: "",
        batchId = doc.getString("batch_id") ?: "",
        academicPeriod = doc.getString("academic_period") ?: "",
        totalAmount = doc.getLong("total_amount") ?: 0L,
        amountPaid = doc.getLong("amount_paid") ?: 0L,
        pendingAmount = doc.getLong("pending_amount") ?: 0L,
        status = enumOrDefault(doc.getString("status"), FeeStatus.PENDING),
        feeBasis = enumOrDefault(doc.getString("fee_basis"), FeeBasis.MONTHLY),
        monthlyAmount = doc.getLong("monthly_amount") ?: 0L,
        nextDueDate = doc.getString("next_due_date") ?: "",
        lastRemindedAt = doc.getLong("last_reminded_at"),
        reminderCount = (doc.getLong("reminder_count") ?: 0L).toInt(),
        createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
        updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
    )

    private fun mapDocToPayment(doc: DocumentSnapshot): Payment = Payment(
        id = doc.id,
        studentId = doc.getString("student_id") ?: "",
        feeRecordId = doc.getString("fee_record_id") ?: "",
        amount = doc.getLong("amount") ?: 0L,
        paymentDate = doc.getLong("payment_date") ?: doc.getLong("created_at") ?: System.currentTimeMillis(),
        method = enumOrDefault(doc.getString("method"), PaymentMethod.CASH),
        note = doc.getString("note") ?: "",
        recordedBy = doc.getString("recorded_by") ?: "",
        extraChargeAllocations = (doc.get("extra_charge_allocations") as? List<*>).orEmpty().mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null
            // Items that are not maps are skipped. Numbers are read as Number and widened with
            // toLong, and a missing value becomes 0 or false.
            ExtraChargeAllocation(
                chargeId = map["charge_id"] as? String ?: "",
                chargeTitle = map["charge_title"] as? String ?: "",
                allocatedAmount = (map["allocated_amount"] as? Number)?.toLong() ?: 0L,
                previousPaidAmount = (map["previous_paid_amount"] as? Number)?.toLong() ?: 0L,
                newPaidAmount = (map["new_paid_amount"] as? Number)?.toLong() ?: 0L,
                chargeTotalAmount = (map["charge_total_amount"] as? Number)?.toLong() ?: 0L,
                isFullyPaid = map["is_fully_paid"] as? Boolean ?: false
            )
        },
        regularFeeAllocated = doc.getLong("regular_fee_allocated") ?: 0L,
        createdAt = doc.getLong("created_at") ?: System.currentTimeMillis()
    )

    // An unknown stored payment_method maps to CASH, while a missing one stays null. Missing
    // timestamps default to the current time, as in mapDocToFeeRecord.
    private fun mapDocToExtraCharge(doc: DocumentSnapshot): ExtraCharge = ExtraCharge(
        id = doc.id,
        studentId = doc.getString("student_id") ?: "",
        studentName = doc.getString("student_name") ?: "",
        admissionNo = doc.getString("admission_no") ?: "",
        batchId = doc.getString("batch_id") ?: "",
        batchName = doc.getString("batch_name") ?: "",
        title = doc.getString("title") ?: "",
        description = doc.getString("description") ?: "",
        amount = doc.getLong("amount") ?: 0L,
        paidAmount = doc.getLong("paid_amount") ?: 0L,
        assignedDate = doc.getString("assigned_date") ?: "",
        dueDate = doc.getString("due_date") ?: "",
        targetType = enumOrDefault(doc.getString("target_type"), ExtraChargeTargetType.INDIVIDUAL),
        status = enumOrDefault(doc.getString("status"), ExtraChargeStatus.PENDING),
        paidAt = doc.getLong("paid_at"),
        paymentMethod = doc.getString("payment_method")?.let { enumOrDefault<PaymentMethod>(it, PaymentMethod.CASH) },
        createdBy = doc.getString("created_by") ?: "",
        createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
        updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
    )
}
