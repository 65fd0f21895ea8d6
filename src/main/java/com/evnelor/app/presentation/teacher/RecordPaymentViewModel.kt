/*
 * Drives the record-payment form. initParams supplies the student and fee record, each input
 * handler replaces the single RecordPaymentUiState through update, and submitPayment validates a
 * snapshot before sending a Payment to the fee repository in viewModelScope. The date is held
 * twice, as typed text and as parsed milliseconds, and the two agree only while the text parses.
 * The repository's outcome is written back to the same state.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.repository.FeeRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RecordPaymentViewModel @Inject constructor(
    private val feeRepository: FeeRepository
) : ViewModel() {

    /**
     * Parses and formats the date text. The pattern fixes the accepted input shape, and Locale.US
     * keeps the digits independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private val _uiState = MutableStateFlow(
        RecordPaymentUiState(
            paymentDateMs = System.currentTimeMillis(),
            paymentDateString = dateFormat.format(Date())
        )
    )
    val uiState: StateFlow<RecordPaymentUiState> = _uiState.asStateFlow()

    fun initParams(studentId: String, feeRecordId: String) {
        // Clears isSuccess and errorMessage so that state left from an earlier submission does not
        // show on a new one; amount, date and note are kept.
        _uiState.update { it.copy(studentId = studentId, feeRecordId = feeRecordId, isSuccess = false, errorMessage = null) }
    }

    fun onAmountChanged(amount: String) {
        // Keeps digits only, so "1,500" becomes "1500"; a minus sign or decimal point is dropped,
        // so amounts are always whole numbers.
        val sanitized = amount.filter { it.isDigit() }
        _uiState.update { it.copy(amountText = sanitized, errorMessage = null) }
    }

    fun onMethodChanged(method: PaymentMethod) {
        _uiState.update { it.copy(paymentMethod = method) }
    }

    fun onDateChanged(dateString: String) {
        try {
            val parsed = dateFormat.parse(dateString)
            if (parsed != null) {
                // Parsing yields midnight of that day in the default time zone, so today is
                // accepted. A future day sets the error but leaves both the text and the stored
                // date as they were.
                if (parsed.time > System.currentTimeMillis()) {
                    _uiState.update { it.copy(errorMessage = "Payment date cannot be in the future") }
                } else {
                    _uiState.update { 
                        it.copy(paymentDateMs = parsed.time, paymentDateString = dateString, errorMessage = null) 
                    }
                }
            }
        } catch (_: Exception) {
            // Unparseable text: keep it as typed, leave the stored date unchanged and say so
            _uiState.update { it.copy(paymentDateString = dateString, errorMessage = INVALID_DATE_MESSAGE) }
        }
    }

    fun onNoteChanged(note: String) {
        _uiState.update { it.copy(note = note) }
    }

    fun submitPayment(teacherUid: String) {
        val state = _uiState.value
        // Digit strings longer than a Long can hold give null here and fall to 0, so they get the
        // greater-than-zero message.
        val amt = state.amountText.toLongOrNull() ?: 0L

        if (amt <= 0L) {
            _uiState.update { it.copy(errorMessage = "Payment amount must be greater than 0") }
            return
        }

        // The stored date is only the shown one while the shown text parses.
        if (runCatching { dateFormat.parse(state.paymentDateString) }.isFailure) {
            _uiState.update { it.copy(errorMessage = INVALID_DATE_MESSAGE) }
            return
        }

        // Re-checks the stored date against the clock at the moment of submission.
        if (state.paymentDateMs > System.currentTimeMillis()) {
            _uiState.update { it.copy(errorMessage = "Payment date cannot be in the future") }
            return
        }

        // The Payment is built from the snapshot taken above, so edits made after this call do not
        // change what is sent.
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            val payment = Payment(
                studentId = state.studentId,
                feeRecordId = state.feeRecordId,
                amount = amt,
                paymentDate = state.paymentDateMs,
                method = state.paymentMethod,
                note = state.note.trim(),
                recordedBy = teacherUid
            )
            // A Loading result changes nothing, leaving isSubmitting set.
            when (val result = feeRepository.recordPaymentTransaction(payment)) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isSubmitting = false, isSuccess = true, errorMessage = null) }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    private companion object {
        const val INVALID_DATE_MESSAGE = "Enter the payment date as yyyy-MM-dd"
    }
}
