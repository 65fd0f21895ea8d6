/*
 * Draws the payment at a lazy-list index as a receipt card.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.Payment

import java.text.SimpleDateFormat
import java.util.Date

private class PaymentItemContent(
    val items: List<Any?>,
    val dateFormat: SimpleDateFormat
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Items must all be Payments, or this cast throws.
        val payment = items[index] as Payment
        StudentPaymentReceiptCard(
            payment,
            dateFormat.format(Date(payment.paymentDate))
        )
    }
}
