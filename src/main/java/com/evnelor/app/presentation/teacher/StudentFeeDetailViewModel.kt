/*
 * Loads one student's fee details in three chained stages into a single StateFlow that the screen
 * observes, and edits payment notes. The stages are the student with user, then the fee record,
 * then the payment history. loadStudentFeeDetails keeps one collection job in loadJob. Each
 * stage's flow is collected inside the previous stage's Success branch, so a later emission
 * re-runs the stages below it. updatePaymentNote runs as a separate coroutine and changes only the
 * payments list in the same state.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class StudentFeeDetailViewModel @Inject constructor(
    private val feeRepository: FeeRepository,
    private val studentRepository: StudentRepository,
) : ViewModel() {

    /**
     * Every change goes through update, which applies each copy atomically, so the load and note
     * coroutines do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(StudentFeeDetailUiState())
    val uiState: StateFlow<StudentFeeDetailUiState> = _uiState.asStateFlow()
    /**
     * Holds only the running load so a new call can cancel it; coroutines started by
     * updatePaymentNote are not tracked here.
     */
    private var loadJob: Job? = null

    /**
     * A blank id returns at once and leaves the state untouched. Each call cancels the previous
     * collection and launches a new one.
     */
    fun loadStudentFeeDetails(studentId: String) {
        if (studentId.isBlank()) return

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // isLoading stays true until the payment stage succeeds or a stage reports Error.
            // Every else branch ignores other results such as Loading, so they leave the flag
            // unchanged.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // Each stage is requested only after the previous one succeeds. A new outer emission
            // cancels the nested collections and starts them again.
            studentRepository.getStudentWithUser(studentId).collectLatest { result ->
                when (result) {
                    is Resource.Success -> {
                        // Student data is stored as soon as it arrives, while isLoading is still
                        // true. Any older fee record and payments stay until later stages replace
                        // them.
                        _uiState.update {
                            it.copy(
                                studentWithUser = result.data
                            )
                        }

                        // Load fee record
                        feeRepository.getStudentFeeRecord(studentId).collectLatest { feeResult ->
                            when (feeResult) {
                                is Resource.Success -> {
                                    _uiState.update {
                                        it.copy(
                                            feeRecord = feeResult.data
                                        )
                                    }

                                    // Load payment history
                                    feeRepository.getStudentPaymentHistory(studentId).collect { paymentsResult ->
                                        when (paymentsResult) {
                                            is Resource.Success -> {
                                                // This is the only branch that clears isLoading on
                                                // success, so loading ends only after all three
                                                // stages have produced data.
                                                _uiState.update {
                                                    it.copy(
                                                        isLoading = false,
                                                        errorMessage = null,
                                                        payments = paymentsResult.data
                                                    )
                                                }
                                            }
                                            is Resource.Error -> {
                                                _uiState.update {
                                                    it.copy(
                                                        isLoading = false,
                                                        errorMessage = paymentsResult.message
                                                    )
                                                }
                                            }
                                            else -> {}
                                        }
                                    }
                                }
                                is Resource.Error -> {
                                    // An error here stops the chain: payment history is not
                                    // requested, and payments from an earlier load stay in state.
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            errorMessage = feeResult.message
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                    is Resource.Error -> {
                        // Whatever student, fee and payment data are already held stay in place,
                        // and only the message is added.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = result.message
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun updatePaymentNote(paymentId: String, note: String) {
        viewModelScope.launch {
            // This runs outside loadJob, so a reload does not cancel a pending note update.
            val result = feeRepository.updatePaymentNote(paymentId, note)
            // Any result other than Success leaves the notes as they were, and no error is shown.
            if (result is Resource.Success) {
                _uiState.update { state ->
                    val updatedPayments = state.payments.map {
                        // Every entry with a matching id gets the note. For payments p1 and p2
                        // with paymentId p2, p1 is kept and p2 gets the note; with no match, the
                        // list is unchanged.
                        if (it.id == paymentId) it.copy(note = note) else it
                    }
                    state.copy(payments = updatedPayments)
                }
            }
        }
    }
}
