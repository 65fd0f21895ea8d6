/*
 * Holds in one immutable value everything the fee management view shows: loaded batches and
 * students, the active filters, summed amounts, directory rows, and the progress, error and dialog
 * flags for reminders, extra charges and payments.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.StudentWithUser

/**
 * Every field has a default, so a no-argument instance is a valid starting state: filters start at
 * "ALL" with an empty query, amounts at zero, and nullable fields at null. All fields are val, so
 * a change means building a new instance, for example with the data class copy().
 */
data class FeeManagementHubUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    // Data
    val batches: List<Batch> = emptyList(),
    val allStudents: List<StudentWithUser> = emptyList(),

    // Filters
    val selectedBatchId: String = "ALL",
    val selectedStatusFilter: String = "ALL",
    val searchQuery: String = "",

    // Summary
    val totalCollectedAmount: Long = 0L,
    val totalPendingAmount: Long = 0L,
    val totalExpectedAmount: Long = 0L,
    val totalExtraChargesPending: Long = 0L,
    val totalDueAmount: Long = 0L,
    val currentMonthLabel: String = "",

    // Directory items
    val feeItems: List<StudentFeeDirectoryItem> = emptyList(),

    // Reminder states
    val pendingReminderItem: StudentFeeDirectoryItem? = null,
    val isRemindingStudentId: String? = null,
    val isRemindingBatch: Boolean = false,
    val showBatchReminderDialog: Boolean = false,
    val reminderFeedbackMessage: String? = null,
    val reminderErrorMessage: String? = null,

    // Extra Charges
    val showCreateExtraChargeDialog: Boolean = false,
    val isCreatingExtraCharge: Boolean = false,
    val createExtraChargeError: String? = null,

    // Payment
    val selectedItemForPayment: StudentFeeDirectoryItem? = null,
    val isReceivingPayment: Boolean = false,
    val receivePaymentError: String? = null
)
