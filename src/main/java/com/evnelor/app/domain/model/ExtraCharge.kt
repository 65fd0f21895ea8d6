/*
 * Holds one extra charge billed to a student, with its amount, the sum paid so far, dates, target
 * type and status, and derives what is still owed.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * createdAt and updatedAt default to the current time, so an instance decoded without them gets
 * the decode time.
 */
@Serializable
data class ExtraCharge(
    val id: String = "",
    val studentId: String = "",
    val studentName: String = "",
    val admissionNo: String = "",
    val batchId: String = "",
    val batchName: String = "",
    val title: String = "",
    val description: String = "",
    val amount: Long = 0L,
    val paidAmount: Long = 0L,
    val assignedDate: String = "",
    val dueDate: String = "",
    val targetType: ExtraChargeTargetType = ExtraChargeTargetType.INDIVIDUAL,
    val status: ExtraChargeStatus = ExtraChargeStatus.PENDING,
    val paidAt: Long? = null,
    val paymentMethod: PaymentMethod? = null,
    val createdBy: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Has no backing field, so it is not serialized and is recomputed on each read. It never goes
     * below zero: amount 500 with paidAmount 200 gives 300, and with paidAmount 700 it gives 0.
     */
    val pendingAmount: Long
        get() = maxOf(0L, amount - paidAmount)
}
