/*
 * Records money applied to one extra charge: the amount allocated, paid totals before and after,
 * and the charge's full total.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts missing keys.
 */
@Serializable
data class ExtraChargeAllocation(
    val chargeId: String = "",
    val chargeTitle: String = "",
    val allocatedAmount: Long = 0,
    val previousPaidAmount: Long = 0,
    val newPaidAmount: Long = 0,
    val chargeTotalAmount: Long = 0,
    val isFullyPaid: Boolean = false
)
