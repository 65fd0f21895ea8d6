/*
 * Immutable form state for recording one payment against a fee record, with defaults that describe
 * an empty form.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.PaymentMethod

data class RecordPaymentUiState(
    val studentId: String = "",
    val feeRecordId: String = "",
    val amountText: String = "",
    val paymentMethod: PaymentMethod = PaymentMethod.CASH,
    val paymentDateMs: Long = System.currentTimeMillis(),
    val paymentDateString: String = "",
    val note: String = "",
    val isSubmitting: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null
) {
    /**
     * Recomputed on each read and reads the clock, so "0", "", or digit strings beyond Long range
     * all fail, as does a date after now.
     */
    val canSubmit: Boolean
        get() = amountText.toLongOrNull()?.let { it > 0 } == true &&
                studentId.isNotBlank() && 
                feeRecordId.isNotBlank() &&
                paymentDateMs <= System.currentTimeMillis() &&
                !isSubmitting
}
