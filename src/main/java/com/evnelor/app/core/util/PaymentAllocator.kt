package com.evnelor.app.core.util

import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.ExtraChargeAllocation
import com.evnelor.app.domain.model.PaymentAllocationResult

/**
 * Pure function: allocates a total payment amount across pending extra charges and regular fee.
 */
object PaymentAllocator {

    /**
     * Priority comparator for sorting extra charges by:
     * 1. due_date ascending (blank due dates sorted last)
     * 2. created_at ascending
     * 3. id ascending
     */
    val extraChargePriorityComparator = Comparator<ExtraCharge> { a, b ->
        val dueComparison = (a.dueDate.ifBlank { "9999-99-99" })
            .compareTo(b.dueDate.ifBlank { "9999-99-99" })
        // Due dates are compared as strings, so order depends on a sortable format such as
        // yyyy-MM-dd. "9999-99-99" places blanks after any such date. The id tiebreak makes the
        // order deterministic.
        if (dueComparison != 0) return@Comparator dueComparison
        
        val createdComparison = a.createdAt.compareTo(b.createdAt)
        if (createdComparison != 0) return@Comparator createdComparison
        
        a.id.compareTo(b.id)
    }

    /**
     * Allocates a payment amount across pending extra charges and regular fee.
     *
     * @param paymentAmount           Total amount being paid
     * @param pendingExtraCharges     Unpaid extra charges; only those with a positive pending amount are allocated
     * @param regularFeePending       Regular fee outstanding amount
     */
    fun allocatePayment(
        paymentAmount: Long,
        pendingExtraCharges: List<ExtraCharge>,
        regularFeePending: Long,
        regularFeeTotal: Long = 0L,
        regularFeePaid: Long = 0L
    ): PaymentAllocationResult {
        val totalPendingExtraCharges = pendingExtraCharges.sumOf { it.pendingAmount }
        val totalOutstanding = regularFeePending + totalPendingExtraCharges

        // A non-positive payment allocates nothing, reports totalPayment as 0, and leaves pending
        // totals unchanged.
        if (paymentAmount <= 0) {
            return PaymentAllocationResult(
                totalPaymentAmount = 0L,
                extraChargeAllocations = emptyList(),
                totalExtraChargesAllocated = 0L,
                regularFeeAllocated = 0L,
                remainingExtraChargesPending = totalPendingExtraCharges,
                remainingRegularFeePending = regularFeePending,
                remainingTotalDue = totalOutstanding
            )
        }

        val allocations = mutableListOf<ExtraChargeAllocation>()
        var remaining = paymentAmount
        var extraChargeAllocatedAmount = 0L

        // 1. Allocate to extra charges in priority order
        val sortedCharges = pendingExtraCharges
            .filter { it.pendingAmount > 0L }
            .sortedWith(extraChargePriorityComparator)

        // Example: a payment of 1500, with charges pending 1000 (earlier due) and 800, and a
        // regular fee of 2000. The first charge gets 1000, the second gets 500, and the regular
        // fee gets 0.
        for (charge in sortedCharges) {
            if (remaining <= 0) break
            val toAllocate = minOf(remaining, charge.pendingAmount)
            if (toAllocate <= 0) continue

            val newPaid = charge.paidAmount + toAllocate
            // fullyPaid compares the new paid total with the full charge amount, not with the
            // pending amount.
            allocations.add(
                ExtraChargeAllocation(
                    chargeId = charge.id,
                    chargeTitle = charge.title,
                    allocatedAmount = toAllocate,
                    previousPaidAmount = charge.paidAmount,
                    newPaidAmount = newPaid,
                    chargeTotalAmount = charge.amount,
                    isFullyPaid = newPaid >= charge.amount
                )
            )
            remaining -= toAllocate
            extraChargeAllocatedAmount += toAllocate
        }

        // 2. Allocate remainder to regular fee
        val regularFeeAllocated = minOf(remaining, regularFeePending)

        // 3. Calculate remaining amounts
        val extraChargePendingAfter = sortedCharges.sumOf { charge ->
            val allocation = allocations.find { it.chargeId == charge.id }
            // Pending after payment is floored at zero per charge. Only positive-pending charges
            // count.
            maxOf(0L, charge.pendingAmount - (allocation?.allocatedAmount ?: 0L))
        }
        // The regular fee receives only what the extra charges leave, capped at regularFeePending.
        // Any excess beyond that is allocated nowhere, so totalPayment can exceed the allocated
        // sum.
        val regularFeePendingAfter = maxOf(0L, regularFeePending - regularFeeAllocated)
        val totalOutstandingAfter = regularFeePendingAfter + extraChargePendingAfter

        return PaymentAllocationResult(
            totalPaymentAmount = paymentAmount,
            extraChargeAllocations = allocations,
            totalExtraChargesAllocated = extraChargeAllocatedAmount,
            regularFeeAllocated = regularFeeAllocated,
            remainingExtraChargesPending = extraChargePendingAfter,
            remainingRegularFeePending = regularFeePendingAfter,
            remainingTotalDue = totalOutstandingAfter
        )
    }
}
