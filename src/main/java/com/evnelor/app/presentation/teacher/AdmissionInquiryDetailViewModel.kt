/*
 * Holds the screen state for one admission inquiry by observing the repository's flow for the
 * current id, and lets the user change that inquiry's status. The id is read from saved state at
 * creation or set later through setInquiryId, and each load cancels the previous observation job.
 * As a result, only the latest id's flow keeps writing into the state. Status changes run in their
 * own coroutines and report back through userMessage or errorMessage, which the screen clears with
 * the two clear methods.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import com.evnelor.app.domain.repository.AdmissionInquiryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AdmissionInquiryDetailViewModel @Inject constructor(
    private val inquiryRepository: AdmissionInquiryRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _uiState = MutableStateFlow(AdmissionInquiryDetailUiState())
    val uiState: StateFlow<AdmissionInquiryDetailUiState> = _uiState.asStateFlow()

    private var observeJob: Job? = null
    /**
     * If the key is absent this is an empty string, so nothing loads until setInquiryId receives a
     * non-blank id.
     */
    private var inquiryId: String =
        savedStateHandle.get<String>("inquiryId").orEmpty()

    init {
        if (inquiryId.isNotBlank()) {
            loadInquiry(inquiryId)
        }
    }

    fun setInquiryId(id: String) {
        // Passing the id already in use does nothing, so the running observation is not restarted;
        // refresh is the way to reload the same id.
        if (inquiryId == id || id.isBlank()) return
        inquiryId = id
        loadInquiry(inquiryId)
    }

    fun refresh() {
        if (inquiryId.isBlank()) return
        loadInquiry(inquiryId)
    }

    fun updateStatus(newStatus: AdmissionInquiryStatus) {
        // This does nothing before an inquiry has loaded, or when the chosen status equals the
        // current one.
        val current = _uiState.value.inquiry ?: return
        if (current.status == newStatus) return

        viewModelScope.launch {
            _uiState.update { it.copy(isUpdatingStatus = true, errorMessage = null) }

            // This branch never edits the inquiry held in state. Success and Error set
            // isUpdatingStatus back to false and post a message, and any other result only clears
            // that flag.
            when (val result = inquiryRepository.updateInquiryStatus(current.id, newStatus)) {
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isUpdatingStatus = false,
                            userMessage = "Inquiry status updated to ${newStatus.name}"
                        )
                    }
                }

                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isUpdatingStatus = false,
                            errorMessage = result.message ?: "Failed to update status"
                        )
                    }
                }

                else -> {
                    _uiState.update { it.copy(isUpdatingStatus = false) }
                }
            }
        }
    }

    fun clearUserMessage() {
        _uiState.update { it.copy(userMessage = null) }
    }

    fun clearErrorMessage() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    private fun loadInquiry(id: String) {
        // Stop observing the previously loaded inquiry before starting a new observation.
        observeJob?.cancel()
        // collectLatest drops work for an older emission when a newer one arrives. A Loading
        // emission clears errorMessage but keeps the previously shown inquiry.
        observeJob = viewModelScope.launch {
            inquiryRepository.getInquiryById(id).collectLatest { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.update {
                            it.copy(isLoading = true, errorMessage = null)
                        }
                    }

                    is Resource.Success -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                inquiry = resource.data,
                                errorMessage = null
                            )
                        }
                    }

                    is Resource.Error -> {
                        // On a load error the last loaded inquiry stays in state beside the
                        // message, so the screen can still show it.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = resource.message ?: "Failed to load admission inquiry."
                            )
                        }
                    }
                }
            }
        }
    }
}
