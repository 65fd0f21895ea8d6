/*
 * Holds the immutable create-or-edit fee record screen state, with a derived canSubmit check that
 * parses the typed amounts before allowing submission.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser

data class CreateEditFeeRecordUiState(
    val studentId: String = "",
    val feeRecordId: String = "",
    val isEditMode: Boolean = false,
    val studentWithUser: StudentWithUser? = null,
    val totalAmountText: String = "",
    val academicPeriod: String = "2025-2026",
    val hasInitialPayment: Boolean = false,
    val initialPaymentAmountText: String = "",
    val initialPaymentMethod: PaymentMethod = PaymentMethod.CASH,
    val initialPaymentNote: String = "",
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
) {
    val canSubmit: Boolean
        get() {
            // Empty or unparseable text counts as 0, so "" or "12a" blocks submission just as a
            // non-positive total does.
            val total = totalAmountText.toLongOrNull() ?: 0L
            if (total <= 0L || studentId.isBlank() || isSubmitting) return false
            // The initial payment amount is only checked when creating; edit mode ignores it even
            // if hasInitialPayment is true.
            if (!isEditMode && hasInitialPayment) {
                val payment = initialPaymentAmountText.toLongOrNull() ?: 0L
                if (payment <= 0L) return false
            }
            return true
        }
}
