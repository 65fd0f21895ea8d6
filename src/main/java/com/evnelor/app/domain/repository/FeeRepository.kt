package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser
import kotlinx.coroutines.flow.Flow

/**
 * CONTRACT
 */
interface FeeRepository {

    /** Real-time fee record of a student */
    fun getStudentFeeRecord(studentId: String): Flow<Resource<FeeRecord?>>

    /** Gets history of payments for that single fee document ID */
    fun getFeeRecordPaymentHistory(feeRecordId: String): Flow<Resource<List<Payment>>>

    /** Real-time log of all students' fee records inside the batch */
    fun getBatchFeeRecords(batchId: String): Flow<Resource<List<FeeRecord>>>

    /** Real-time global fees list for overall student fee tracking */
    fun getAllFeeRecords(): Flow<Resource<List<FeeRecord>>>

    /** Saves a Fee Record, optionally with an initial payment */
    suspend fun saveFeeRecord(feeRecord: FeeRecord, initialPayment: Payment? = null): Resource<Unit>

    /**
     * Updates the fee configuration of a student, including the fee basis
     */
    suspend fun updateFeeConfiguration(
        studentId: String,
        batchId: String,
        academicPeriod: String,
        feeBasis: FeeBasis,
        feeAmount: Long,
        nextDueDate: String? = null
    ): Resource<Unit>

    /** Real-time collection of student payment events */
    fun getStudentPaymentHistory(studentId: String): Flow<Resource<List<Payment>>>

    /** Ek student ko fee reminder bhejo */
    suspend fun sendFeeReminder(
        studentId: String,
        studentName: String,
        feeRecord: FeeRecord
    ): Resource<Unit>

    /**
     * Unified payment logic.
     */
    suspend fun receiveUnifiedPayment(
        studentId: String,
        amount: Long,
        method: PaymentMethod,
        note: String = "",
        academicPeriod: String = "2025-2026",
        recordedBy: String = ""
    ): Resource<Payment>

    /**
     * BATCH FEE OVERVIEW — diye gaye students ko pending fees reminders bhejta hai.
     */
    suspend fun sendBatchFeeReminders(
        reminders: List<Pair<StudentWithUser, FeeRecord>>
    ): Resource<Int>

    /**
     * Takes a complete Payment and returns Resource<Unit>. Unlike receiveUnifiedPayment, it hands
     * no Payment back, so the caller keeps only what it passed in. Money amounts across this
     * interface are Long values with no unit given. amount, feeAmount and newTotalAmount must
     * share one unit. receiveUnifiedPayment falls back to a fixed academicPeriod and an empty
     * recordedBy when none is passed, so callers for any other period must pass it explicitly. The
     * batch methods return Resource<Int> counts: sendBatchFeeReminders counts over the given
     * pairs, and createBatchExtraCharge counts students assigned. A success of 0 means nothing was
     * sent or assigned. saveFeeRecord treats initialPayment as optional, defaulting to null.
     */
    suspend fun recordPaymentTransaction(payment: com.evnelor.app.domain.model.Payment): Resource<Unit>

    /**
     * Payment note edit karo.
     */
    suspend fun updatePaymentNote(paymentId: kotlin.String, note: kotlin.String): Resource<Unit>

    // ── EXTRA FEE METHODS ──────────────────────────────────────────────────

    /** Koi ek student ko specific extra charge assign karo */
    suspend fun createIndividualExtraCharge(charge: ExtraCharge): Resource<Unit>

    /**
     * POORE BATCH ke saare students ko ek saath ek extra charge assign karo.
     *
     * @param batchId            Target batch
     * @param batchName          Batch ka naam
     * @param title              Charge ka naam e.g. "Lab Fee"
     * @param description        Optional detail
     * @param amount             Per-student amount
     * @param assignedDate       "yyyy-MM-dd"
     * @param dueDate            "yyyy-MM-dd"
     * @param createdBy          Creator ka ID
     * @return Resource.Success mein kitne students ko assign hua ka count hoga
     */
    suspend fun createBatchExtraCharge(
        batchId: String,
        batchName: String,
        title: String,
        description: String,
        amount: Long,
        assignedDate: String,
        dueDate: String,
        createdBy: String
    ): Resource<Int>

    /** Student ki saari extra charges */
    fun getStudentExtraCharges(studentId: String): Flow<Resource<List<ExtraCharge>>>

    /** Batch ki saari extra charges */
    fun getBatchExtraCharges(batchId: String): Flow<Resource<List<ExtraCharge>>>

    /**
     * Extra charge mark as paid karo.
     */
    suspend fun markExtraChargePaid(
        chargeId: String,
        paymentMethod: PaymentMethod
    ): Resource<Unit>


    // ── FEE UPDATE ──────────────────────────────────────────────────────

    /** Saare extra charges */
    fun getAllExtraCharges(): Flow<Resource<List<ExtraCharge>>>

    /** Student ki total fee amount update karo */
    suspend fun updateTotalFeeAmount(studentId: String, academicPeriod: String, newTotalAmount: Long): Resource<Unit>

    /** Saari payments */
    fun getAllPayments(): Flow<Resource<List<Payment>>>
}
