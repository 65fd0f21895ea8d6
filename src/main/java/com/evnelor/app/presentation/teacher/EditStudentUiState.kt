/*
 * Holds the immutable state of a student edit form: the editable values as text, a second set of
 * old phone, email and batch values next to the current ones, the fee details, and the loading,
 * error and success flags.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.FeeBasis

/**
 * Every property has a default, so EditStudentUiState() is an empty, idle form with no error. All
 * properties are val, so each change makes a new instance with copy().
 */
data class EditStudentUiState(
    val studentId: String = "",
    val admissionNo: String = "",
    val fullName: String = "",
    val phone: String = "",
    val email: String = "",
    val admissionDate: String = "",
    val dob: String = "",
    val address: String = "",
    val selectedBatchId: String = "",
    val parentName: String = "",
    val parentPhone: String = "",
    val photoUrl: String? = null,
    val isActive: Boolean = true,
    val oldPhone: String = "",
    val oldEmail: String = "",
    val oldBatchId: String = "",
    val batches: List<Batch> = emptyList(),

    // ── Fee fields ──────────────────────────────────────────────────
    val feeBasis: FeeBasis = FeeBasis.MONTHLY,
    val feeAmountText: String = "",
    val nextDueDate: String = "",
    val academicPeriod: String = "2025-2026",
    val amountPaid: Long = 0L,
    val pendingAmount: Long = 0L,

    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false
)
