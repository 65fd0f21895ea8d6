/*
 * Holds the state for the admission inquiry list and keeps it filled from the repository's inquiry
 * stream for the selected status filter. Startup, filter changes and refresh all go through one
 * loader. The loader cancels the previous collection before starting a new one, so only one stream
 * writes to the state at a time. Each Resource value is mapped onto the loading, inquiries and
 * error fields.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import com.evnelor.app.domain.repository.AdmissionInquiryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

@HiltViewModel
class AdmissionInquiriesViewModel @Inject constructor(
    private val inquiryRepository: AdmissionInquiryRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(AdmissionInquiriesUiState())
    val uiState: StateFlow<AdmissionInquiriesUiState> = _uiState.asStateFlow()

    /**
     * The current collection; it is cancelled before being replaced, so there is at most one
     * active stream.
     */
    private var inquiriesJob: Job? = null

    init {
        loadInquiries(selectedStatus = null)
    }

    fun onStatusFilterSelected(status: AdmissionInquiryStatus?) {
        // Picking the already selected status returns early instead of restarting the stream.
        if (_uiState.value.selectedStatusFilter == status) return
        _uiState.update { it.copy(selectedStatusFilter = status) }
        loadInquiries(selectedStatus = status)
    }

    fun refresh() {
        loadInquiries(selectedStatus = _uiState.value.selectedStatusFilter)
    }

    private fun loadInquiries(selectedStatus: AdmissionInquiryStatus?) {
        // Without this cancel, a stream for the previous filter could keep overwriting the state
        // after the filter changes.
        inquiriesJob?.cancel()
        inquiriesJob = viewModelScope.launch {
            inquiryRepository.observeInquiries(selectedStatus).collectLatest { resource ->
                when (resource) {
                    is Resource.Loading -> _uiState.update { it.copy(isLoading = true, errorMessage = null) }
                    is Resource.Success -> _uiState.update {
                        it.copy(
                            isLoading = false,
                            inquiries = resource.data,
                            errorMessage = null
                        )
                    }
                    is Resource.Error -> _uiState.update {
                        // Keeps the previously shown inquiries on error; a null message falls back
                        // to the fixed text.
                        it.copy(
                            isLoading = false,
                            errorMessage = resource.message ?: "Unable to load admission inquiries."
                        )
                    }
                }
            }
        }
    }
}
