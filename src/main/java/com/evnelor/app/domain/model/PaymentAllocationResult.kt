package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Result of allocating a payment across extra charges and the regular fee
 */
@Serializable
data class PaymentAllocationResult(
    val totalPaymentAmount: Long = 0,
    val extraChargeAllocations: List<ExtraChargeAllocation> = emptyList(),
    val totalExtraChargesAllocated: Long = 0,
    val regularFeeAllocated: Long = 0,
    val remainingExtraChargesPending: Long = 0,
    val remainingRegularFeePending: Long = 0,
    val remainingTotalDue: Long = 0
)
