/*
 * Holds, as one immutable value, what the teacher's student detail screen shows: the student, fee
 * record, extra charges and batches, with separate loading, error and dialog flags for extra
 * charges, receiving a payment and a two-step delete confirmation.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.StudentWithUser

/**
 * Every field has a default, so a no-argument instance is not loading, has no error and opens no
 * dialog; the data class copy changes single fields and keeps the rest.
 */
data class StudentDetailUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val studentWithUser: StudentWithUser? = null,
    val isStatusUpdating: Boolean = false,
    val feeRecord: FeeRecord? = null,
    val extraCharges: List<ExtraCharge> = emptyList(),
    val batches: List<Batch> = emptyList(),
    // Extra Charges state
    val showCreateExtraChargeDialog: Boolean = false,
    val selectedChargeForPayment: ExtraCharge? = null,
    val isExtraChargeLoading: Boolean = false,
    val extraChargeError: String? = null,
    // Receive Payment state
    val showReceivePaymentDialog: Boolean = false,
    val isReceivingPayment: Boolean = false,
    val receivePaymentError: String? = null,
    // Delete flow state
    val isDeleting: Boolean = false,
    val showDeleteStep1Dialog: Boolean = false,
    val showDeleteStep2Dialog: Boolean = false,
    val showDeleteSuccessDialog: Boolean = false,
    val deletedStudentName: String = "",
    val deletedAdmissionNo: String = "",
    val deleteAdmissionNoInput: String = "",
    val deleteErrorMessage: String? = null
)
