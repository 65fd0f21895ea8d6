/*
 * Drives the public admission inquiry form. It loads active public batches on creation and keeps
 * all form text, per-field errors and submit flags in one StateFlow of AdmissionInquiryUiState.
 * Each change handler clears only its own field's error, and validateForm uses
 * AdmissionInquiryValidator to rewrite every error slot at once. submitInquiry needs no submission
 * marked in flight and a valid form before it builds the record and hands it to the repository.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.IdentifierNormalizer
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import com.evnelor.app.domain.repository.AdmissionInquiryRepository
import com.evnelor.app.domain.repository.BatchRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AdmissionInquiryViewModel @Inject constructor(
    private val inquiryRepository: AdmissionInquiryRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * Every change goes through update, so writes from the batch collector and the input handlers
     * are applied atomically rather than overwriting each other.
     */
    private val _uiState = MutableStateFlow(AdmissionInquiryUiState())
    val uiState: StateFlow<AdmissionInquiryUiState> = _uiState.asStateFlow()

    init {
        loadActivePublicBatches()
    }

    fun initInitialBatch(batchId: String, batchName: String) {
        // A blank id is ignored, and an existing selection is never overwritten, so calling this
        // again keeps a batch the user already picked. batchName may be blank; it is then filled
        // from the batch list when that list arrives.
        if (batchId.isNotBlank() && _uiState.value.form.selectedBatchId.isBlank()) {
            _uiState.update { state ->
                state.copy(
                    form = state.form.copy(
                        selectedBatchId = batchId,
                        selectedBatchName = batchName,
                        batchError = null
                    )
                )
            }
        }
    }

    private fun loadActivePublicBatches() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingBatches = true) }
            // Collection keeps running, and each Success replaces the list. Loading is ignored, so
            // isLoadingBatches stays true until the first Success or Error.
            batchRepository.getPublicBatches().collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Only active batches are offered. A selected batch that is not in the
                        // active list stays selected but gets no name filled in.
                        val activeBatches = result.data.filter { it.isActive }
                        _uiState.update { state ->
                            val updatedForm = if (state.form.selectedBatchId.isNotBlank()) {
                                val matchedBatch = activeBatches.find { it.id == state.form.selectedBatchId }
                                // The name is filled in only while it is still blank. For example,
                                // initInitialBatch("b1", "") followed by a list containing b1
                                // takes the name from that list entry.
                                if (matchedBatch != null && state.form.selectedBatchName.isBlank()) {
                                    state.form.copy(selectedBatchName = matchedBatch.name)
                                } else {
                                    state.form
                                }
                            } else {
                                state.form
                            }
                            state.copy(
                                isLoadingBatches = false,
                                publicBatches = activeBatches,
                                form = updatedForm
                            )
                        }
                    }
                    is Resource.Error -> {
                        // On error the previous list, possibly empty, is kept and only the loading
                        // flag ends.
                        _uiState.update { it.copy(isLoadingBatches = false) }
                    }
                    is Resource.Loading -> {}
                }
            }
        }
    }

    /**
     * Editing a field clears just that field's error. Other errors stay until the next
     * validateForm.
     */
    fun onStudentNameChanged(name: String) {
        _uiState.update { state ->
            state.copy(form = state.form.copy(studentName = name, studentNameError = null))
        }
    }

    fun onMobileNumberChanged(mobile: String) {
        _uiState.update { state ->
            state.copy(form = state.form.copy(mobileNumber = mobile, mobileNumberError = null))
        }
    }

    fun onClassNameChanged(className: String) {
        _uiState.update { state ->
            state.copy(form = state.form.copy(className = className, classNameError = null))
        }
    }

    /**
     * Unlike initInitialBatch, this always replaces the current selection.
     */
    fun onBatchSelected(batchId: String, batchName: String) {
        _uiState.update { state ->
            state.copy(
                form = state.form.copy(
                    selectedBatchId = batchId,
                    selectedBatchName = batchName,
                    batchError = null
                )
            )
        }
    }

    fun onParentNameChanged(parentName: String) {
        _uiState.update { state ->
            state.copy(form = state.form.copy(parentName = parentName, parentNameError = null))
        }
    }

    fun onMessageChanged(message: String) {
        _uiState.update { state ->
            state.copy(form = state.form.copy(message = message, messageError = null))
        }
    }

    fun validateForm(): Boolean {
        val form = _uiState.value.form
        val errors = AdmissionInquiryValidator.validate(
            studentName = form.studentName,
            mobileNumber = form.mobileNumber,
            className = form.className,
            selectedBatchId = form.selectedBatchId,
            parentName = form.parentName,
            message = form.message
        )

        // All six slots are written from the map, so a field that now passes has its old error
        // reset to null.
        _uiState.update { state ->
            state.copy(
                form = state.form.copy(
                    studentNameError = errors["studentName"],
                    mobileNumberError = errors["mobileNumber"],
                    classNameError = errors["className"],
                    batchError = errors["batchId"],
                    parentNameError = errors["parentName"],
                    messageError = errors["message"]
                )
            )
        }

        return errors.isEmpty()
    }

    fun submitInquiry() {
        val currentState = _uiState.value
        // Returns early while an earlier submission is still marked as running.
        if (currentState.isSubmitting) return

        if (!validateForm()) return

        val form = _uiState.value.form
        // The record stores the normalized mobile, not the raw text the user typed.
        val normalizedMobile = IdentifierNormalizer.normalizeMobile(form.mobileNumber) ?: return

        // The id and both timestamps are created on the device, and createdAt and updatedAt come
        // from two separate clock reads.
        val inquiry = AdmissionInquiry(
            id = UUID.randomUUID().toString(),
            studentName = form.studentName.trim(),
            mobileNumber = normalizedMobile,
            className = form.className.trim(),
            batchId = form.selectedBatchId.trim(),
            batchName = form.selectedBatchName.trim(),
            parentName = form.parentName.trim(),
            message = form.message.trim(),
            status = AdmissionInquiryStatus.NEW,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )

        viewModelScope.launch {
            // The previous error is cleared before the request, so only the latest attempt's
            // message is shown.
            _uiState.update { it.copy(isSubmitting = true, errorMessage = null) }
            when (val result = inquiryRepository.submitInquiry(inquiry)) {
                is Resource.Success -> {
                    // Success leaves the form contents in place; resetState is what clears them.
                    _uiState.update { it.copy(isSubmitting = false, isSuccess = true, errorMessage = null) }
                }
                is Resource.Error -> {
                    // The repository's message is shown as given, and the form keeps its content,
                    // so the user can submit again.
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = result.message, isSuccess = false) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    /**
     * Keeps publicBatches and isLoadingBatches, so the batch list is not reloaded.
     */
    fun resetState() {
        // The form, including the selected batch and every field error, returns to its defaults.
        _uiState.update {
            it.copy(
                form = AdmissionInquiryFormState(),
                isSubmitting = false,
                isSuccess = false,
                errorMessage = null
            )
        }
    }
}
