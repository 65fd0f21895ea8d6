/*
 * Holds one payment record as an immutable value that kotlinx.serialization can encode and decode.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys; both timestamps default to the
 * current time at construction.
 */
@Serializable
data class Payment(
    val id: String = "",
    val studentId: String = "",
    val feeRecordId: String = "",
    val amount: Long = 0,
    val paymentDate: Long = System.currentTimeMillis(),
    val method: PaymentMethod = PaymentMethod.CASH,
    val note: String = "",
    val recordedBy: String = "",
    val extraChargeAllocations: List<ExtraChargeAllocation> = emptyList(),
    val regularFeeAllocated: Long = 0,
    val createdAt: Long = System.currentTimeMillis()
)
