/*
 * Pins how PaymentAllocator.allocatePayment splits a payment. Outstanding extra charges are paid
 * first, by earliest due date, with undated ones after and settled ones skipped. Anything left
 * goes to the regular fee, and the result reports the remaining totals.
 */
package com.evnelor.app.core.util

import com.evnelor.app.domain.model.ExtraCharge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentAllocatorTest {

    /**
     * The title repeats the id; an empty due date means the charge has none.
     */
    private fun charge(id: String, amount: Long, paid: Long = 0L, due: String = "", createdAt: Long = 0L) =
        ExtraCharge(id = id, title = id, amount = amount, paidAmount = paid, dueDate = due, createdAt = createdAt)

    @Test
    fun extraChargesArePaidFirstByDueDateThenTheRegularFee() {
        val charges = listOf(
            charge("noDue", amount = 800),
            charge("feb", amount = 1000, due = "2025-02-01"),
            charge("jan", amount = 300, paid = 100, due = "2025-01-15"),
            charge("settled", amount = 400, paid = 400, due = "2024-12-01")
        )

        // Of 1500, jan takes its unpaid 200, leaving 1300. feb takes 1000, leaving 300, and noDue
        // takes that 300 of its 800. Nothing reaches the regular fee, so 500 of extras and 2000 of
        // fee stay due: 2500.
        val result = PaymentAllocator.allocatePayment(1500, charges, regularFeePending = 2000)

        // settled is already fully paid, so it gets no allocation.
        assertEquals(listOf("jan", "feb", "noDue"), result.extraChargeAllocations.map { it.chargeId })
        assertEquals(listOf(200L, 1000L, 300L), result.extraChargeAllocations.map { it.allocatedAmount })
        assertEquals(listOf(true, true, false), result.extraChargeAllocations.map { it.isFullyPaid })
        val jan = result.extraChargeAllocations.first()
        assertEquals(100L, jan.previousPaidAmount)
        assertEquals(300L, jan.newPaidAmount)
        assertEquals(300L, jan.chargeTotalAmount)
        assertEquals(1500L, result.totalExtraChargesAllocated)
        assertEquals(0L, result.regularFeeAllocated)
        assertEquals(500L, result.remainingExtraChargesPending)
        assertEquals(2000L, result.remainingRegularFeePending)
        assertEquals(2500L, result.remainingTotalDue)
    }

    @Test
    fun partialPaymentLeavesTheRestOfTheRegularFeePending() {
        // books takes 500 of the 1200, and the other 700 goes to the fee, leaving 2000 − 700 =
        // 1300.
        val result = PaymentAllocator.allocatePayment(1200, listOf(charge("books", amount = 500)), regularFeePending = 2000)

        assertEquals(500L, result.totalExtraChargesAllocated)
        assertEquals(700L, result.regularFeeAllocated)
        assertEquals(0L, result.remainingExtraChargesPending)
        assertEquals(1300L, result.remainingRegularFeePending)
        assertEquals(1300L, result.remainingTotalDue)
        assertEquals(1200L, result.totalPaymentAmount)
    }

    @Test
    fun nonPositivePaymentAllocatesNothing() {
        // A zero payment yields no allocations, and the total due stays 500 + 2000.
        val result = PaymentAllocator.allocatePayment(0, listOf(charge("books", amount = 500)), regularFeePending = 2000)

        assertTrue(result.extraChargeAllocations.isEmpty())
        assertEquals(0L, result.totalPaymentAmount)
        assertEquals(0L, result.regularFeeAllocated)
        assertEquals(2500L, result.remainingTotalDue)
    }
}
