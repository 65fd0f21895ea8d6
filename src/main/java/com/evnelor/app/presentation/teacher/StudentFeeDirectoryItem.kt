package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.StudentWithUser

/**
 * A missing fee record counts as zero pending. Example: regular pending 500 plus extra charges
 * pending 200 and 0 gives 700 outstanding. No record, or total 0, with no extras is never fully
 * paid.
 */
data class StudentFeeDirectoryItem(
    val studentWithUser: StudentWithUser,
    val feeRecord: FeeRecord?,
    val extraCharges: List<ExtraCharge> = emptyList()
) {
    /** Regular fee pending, excluding extra charges */
    val regularFeePending: Long
        get() = feeRecord?.pendingAmount ?: 0L

    /** Pending amount summed over all extra charges */
    val extraChargesPendingAmount: Long
        get() = extraCharges.sumOf { it.pendingAmount }

    /**
     * Total outstanding amount: regular fee pending plus extra charges pending.
     */
    val totalOutstandingAmount: Long
        get() = regularFeePending + extraChargesPendingAmount

    /**
     * True when nothing is outstanding and there was something to pay:
     * a regular fee with a non-zero total or at least one extra charge.
     */
    val isFullyPaid: Boolean
        get() = totalOutstandingAmount == 0L &&
                (feeRecord != null && feeRecord.totalAmount > 0L ||
                 extraCharges.isNotEmpty())
}
