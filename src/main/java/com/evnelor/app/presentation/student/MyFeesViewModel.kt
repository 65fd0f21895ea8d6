/*
 * Loads the signed-in student's fee record and payment history from the fee repository and
 * publishes both through one read-only UI state flow. Loading starts when the view model is
 * created and can be started again by calling loadMyFees. The payment history is collected only
 * inside the fee record's success branch, so payments and the end of loading both wait on the fee
 * record.
 */
package com.evnelor.app.presentation.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.FeeRepository
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyFeesViewModel @Inject constructor(
    private val feeRepository: FeeRepository,
    private val auth: FirebaseAuth
) : ViewModel() {

    /**
     * Every change goes through update with copy, so fields not named in a step keep their earlier
     * values.
     */
    private val _uiState = MutableStateFlow(MyFeesUiState())
    val uiState: StateFlow<MyFeesUiState> = _uiState.asStateFlow()

    /**
     * Holds the running collection so that a new load can cancel it before starting another.
     */
    private var loadJob: Job? = null

    init {
        loadMyFees()
    }

    fun loadMyFees() {
        val studentId = auth.currentUser?.uid

        // With no signed-in user the method reports an error and returns without launching a job.
        if (studentId.isNullOrBlank()) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = "User not logged in"
                )
            }
            return
        }

        // Cancelling first keeps two collections from writing to the same state at once.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null
                )
            }

            // Because collect suspends, a later fee record emission is handled only after the
            // payment history flow finishes.
            feeRepository.getStudentFeeRecord(studentId).collect { feeResult ->
                when (feeResult) {
                    is Resource.Success -> {
                        // isLoading stays true here and is cleared only once a payment result
                        // arrives.
                        _uiState.update {
                            it.copy(
                                feeRecord = feeResult.data
                            )
                        }

                        // Payment history is loaded only after the fee record arrives
                        feeRepository.getStudentPaymentHistory(studentId).collect { paymentResult ->
                            when (paymentResult) {
                                is Resource.Success -> {
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            errorMessage = null,
                                            payments = paymentResult.data
                                        )
                                    }
                                }

                                is Resource.Error -> {
                                    // A payment error keeps the fee record that was already
                                    // stored.
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            errorMessage = paymentResult.message
                                        )
                                    }
                                }

                                else -> Unit
                            }
                        }
                    }

                    is Resource.Error -> {
                        // On a fee record error the payment flow is never started.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = feeResult.message
                            )
                        }
                    }

                    is Resource.Loading -> Unit
                }
            }
        }
    }
}
