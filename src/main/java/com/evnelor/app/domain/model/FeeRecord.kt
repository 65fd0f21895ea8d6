/*
 * Holds one student's fee account for a batch and academic period as a serializable value; every
 * field has a default, so decoding succeeds when fields are missing.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * pendingAmount is stored, not computed from totalAmount and amountPaid; createdAt and updatedAt
 * default to the clock time when the object is built.
 */
@Serializable
data class FeeRecord(
    val id: String = "",
    val studentId: String = "",
    val batchId: String = "",
    val academicPeriod: String = "",
    val totalAmount: Long = 0,
    val amountPaid: Long = 0,
    val pendingAmount: Long = 0,
    val status: FeeStatus = FeeStatus.PENDING,
    val feeBasis: FeeBasis = FeeBasis.MONTHLY,
    val monthlyAmount: Long = 0,
    val nextDueDate: String = "",
    val lastRemindedAt: Long? = null,
    val reminderCount: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
)
