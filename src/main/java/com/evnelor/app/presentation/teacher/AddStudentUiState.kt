/*
 * Holds, as one immutable value, everything the add-student screen shows: the entered student,
 * parent and fee fields, an optional photo as both bitmap and bytes, the batches to pick from, and
 * the loading, error and success flags with a summary of the created student.
 */
package com.evnelor.app.presentation.teacher

import android.graphics.Bitmap
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.FeeBasis
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The admissionDate default is evaluated each time an instance is built without one, giving that
 * moment's date as yyyy-MM-dd in the device's default locale, while the fee amount is kept as raw
 * text.
 */
data class AddStudentUiState(
    // Auto-generated admission number
    val generatedAdmissionNo: String = "",

    // Student info
    val fullName: String = "",
    val phone: String = "",
    val email: String = "",
    val dob: String = "",
    val address: String = "",
    val admissionDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()),
    val selectedBatchId: String = "",
    val parentName: String = "",
    val parentPhone: String = "",
    val initialPassword: String = "",
    val feeAmountText: String = "",
    val feeBasis: FeeBasis = FeeBasis.MONTHLY,
    val photoBitmap: Bitmap? = null,
    val photoBytes: ByteArray? = null,

    // Batches available for selection
    val batches: List<Batch> = emptyList(),

    // UI state
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false,
    val createdStudentSummary: StudentAdmissionSummary? = null
)
