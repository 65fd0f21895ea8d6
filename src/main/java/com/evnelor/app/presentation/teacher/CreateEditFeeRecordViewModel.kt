/*
 * Drives a screen that creates a student's fee record or edits the total of an existing one.
 * Calling init stores the ids and starts two collectors: one caches the student's details, and one
 * looks for an existing fee record that, when found, switches the screen to edit mode and prefills
 * the fields. The field handlers write into the single state flow. saveFeeRecord validates a
 * snapshot of that state, then either creates the record with an optional first payment or updates
 * its total, and reports the outcome through isSubmitting, isSuccess and errorMessage.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ══════════════════════════════════════════════════════════════════════════════
//  ViewModel
// ══════════════════════════════════════════════════════════════════════════════

/**
 * Creates a student's fee record, optionally with an initial payment, or updates
 * the total amount of an existing one.
 */
@HiltViewModel
class CreateEditFeeRecordViewModel @Inject constructor(
    private val feeRepository     : FeeRepository,
    private val studentRepository : StudentRepository
) : ViewModel() {

    /**
     * The only mutable state; the UI reads it through the read-only uiState view below.
     */
    private val _uiState = MutableStateFlow(CreateEditFeeRecordUiState())
    val uiState: StateFlow<CreateEditFeeRecordUiState> = _uiState.asStateFlow()

    // ── Load ──────────────────────────────────────────────────────────────────

    fun init(studentId: String, feeRecordId: String = "") {
        // Edit mode starts out inferred from a non-blank feeRecordId, and the fee record collector
        // can later force it on. isLoading stays true until that collector emits.
        _uiState.update {
            it.copy(studentId = studentId, feeRecordId = feeRecordId,
                isEditMode = feeRecordId.isNotBlank(), isLoading = true, errorMessage = null)
        }
        // Only successful results are stored, so studentWithUser stays null after a failure, and
        // create-mode saves are then blocked in saveFeeRecord.
        viewModelScope.launch {
            studentRepository.getStudentWithUser(studentId).collect { result ->
                if (result is Resource.Success) {
                    _uiState.update { it.copy(studentWithUser = result.data) }
                }
            }
        }
        // A success carrying a record switches to edit mode and adopts that record's id, whatever
        // id init was given. Any other emission, including a success with null data, just clears
        // isLoading.
        viewModelScope.launch {
            feeRepository.getStudentFeeRecord(studentId).collect { result ->
                if (result is Resource.Success && result.data != null) {
                    val record = result.data
                    _uiState.update {
                        // The total is prefilled as plain digits, so 15000L becomes "15000" and
                        // passes the digit filter unchanged.
                        it.copy(
                            totalAmountText     = record.totalAmount.toString(),
                            academicPeriod      = record.academicPeriod,
                            isEditMode          = true,
                            feeRecordId         = record.id,
                            isLoading       = false
                        )
                    }
                } else {
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    // ── Fee record fields ─────────────────────────────────────────────────────

    fun onTotalAmountChanged(total: String) { _uiState.update { it.copy(totalAmountText = total.filter(Char::isDigit), errorMessage = null) } }
    /**
     * The period is stored as typed, and unlike the amount handlers it leaves errorMessage in
     * place.
     */
    fun onAcademicPeriodChanged(period: String) { _uiState.update { it.copy(academicPeriod = period) } }

    // ── Initial payment toggle ────────────────────────────────────────────────

    fun onHasInitialPaymentToggled(hasPayment: Boolean) = _uiState.update { it.copy(hasInitialPayment = hasPayment) }
    /**
     * Non-digits are stripped, so "1,500" becomes "1500". toLongOrNull in saveFeeRecord then
     * yields null only for empty text or values beyond Long, and both count as 0.
     */
    fun onInitialPaymentAmountChanged(amount: String) { _uiState.update { it.copy(initialPaymentAmountText = amount.filter(Char::isDigit), errorMessage = null) } }
    fun onInitialPaymentMethodChanged(method: PaymentMethod) = _uiState.update { it.copy(initialPaymentMethod = method) }
    fun onInitialPaymentNoteChanged(note: String) = _uiState.update { it.copy(initialPaymentNote = note) }

    // ── Save ──────────────────────────────────────────────────────────────────

    fun saveFeeRecord(teacherUid: String) {
        // Later edits made while the save coroutine runs do not change what gets saved.
        val state      = _uiState.value
        val totalLong  = state.totalAmountText.toLongOrNull() ?: 0L

        // "" and "0" both become 0 here and are rejected before any repository call.
        if (totalLong <= 0L) {
            _uiState.update { it.copy(errorMessage = "Total fee amount must be greater than 0") }
            return
        }

        // Creating a record needs the batch id from the loaded student. Editing skips this check.
        if (!state.isEditMode && state.studentWithUser == null) {
            _uiState.update { it.copy(errorMessage = "Student details have not loaded yet") }
            return
        }

        viewModelScope.launch {
            // Both the Success and Error branches below clear this flag again.
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }

            val result = if (!state.isEditMode) {
                // Build initial Payment record (null if no payment entered).
                val initialPayment = if (state.hasInitialPayment) {
                    // A payment is attached only when the toggle is on and the amount is above 0.
                    // Toggling on with a blank amount creates the record without a payment and
                    // raises no error.
                    val amt = state.initialPaymentAmountText.toLongOrNull() ?: 0L
                    if (amt > 0L) Payment(
                        studentId        = state.studentId,
                        amount           = amt,
                        paymentDate      = System.currentTimeMillis(),
                        method           = state.initialPaymentMethod,
                        note             = state.initialPaymentNote.trim(),
                        recordedBy       = teacherUid
                    ) else null
                } else null

                // Build FeeRecord using batchId from the loaded student.
                val batchId = state.studentWithUser?.student?.batchId ?: ""
                // batchId becomes empty when the student has none, and a blank academic period
                // falls back to the fixed default period.
                feeRepository.saveFeeRecord(
                    feeRecord = FeeRecord(
                        studentId      = state.studentId,
                        batchId        = batchId,
                        academicPeriod = state.academicPeriod.ifBlank { "2025-2026" },
                        totalAmount    = totalLong
                    ),
                    initialPayment = initialPayment
                )
            } else {
                // This update is keyed by studentId and academicPeriod only, and the period is not
                // defaulted here. The initial payment fields are not used on this path.
                feeRepository.updateTotalFeeAmount(
                    studentId      = state.studentId,
                    academicPeriod = state.academicPeriod,
                    newTotalAmount = totalLong
                )
            }

            // A Loading result changes nothing.
            when (result) {
                is Resource.Success -> _uiState.update { it.copy(isSubmitting = false, isSuccess = true) }
                is Resource.Error   -> _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                is Resource.Loading -> Unit
            }
        }
    }
}
