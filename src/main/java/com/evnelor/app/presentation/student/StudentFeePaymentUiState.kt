/*
 * Holds one immutable snapshot of a student fee payment screen: student details, fee amounts, the
 * chosen amount mode and custom input, a UPI payload, installed UPI apps, progress and dialog
 * flags, and error messages.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.core.util.InstalledUpiApp

/**
 * The defaults describe a loading screen with zero amounts, no apps, and null errors, meaning no
 * error is shown.
 */
data class StudentFeePaymentUiState(
    val isLoading: Boolean = true,
    val studentName: String = "",
    val admissionNo: String = "",
    val totalAmount: Long = 0L,
    val amountPaid: Long = 0L,
    val pendingAmount: Long = 0L,
    val amountMode: AmountMode = AmountMode.TOTAL,
    val customAmountInput: String = "",
    val effectiveAmount: Long = 0L,
    val validationError: String? = null,
    val upiPayloadUri: String = "",
    val isSavingQr: Boolean = false,
    val showUpiAppChooserModal: Boolean = false,
    val installedUpiApps: List<InstalledUpiApp> = emptyList(),
    val saveErrorMessage: String? = null,
    val awaitingUpiReturn: Boolean = false,
    val showPendingVerificationDialog: Boolean = false,
    val isFullyPaid: Boolean = false,
    val errorMessage: String? = null
)
