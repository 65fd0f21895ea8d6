/*
 * Holds the public home screen's state and fills it from two repository flows. Batch results drive
 * isLoading and errorMessage, while institute results only set institute. Both write into one
 * MutableStateFlow through update, so neither overwrites the other's fields. loadPublicData runs
 * once from init and can be called again to restart both collectors.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.BatchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PublicHomeViewModel @Inject constructor(
    private val batchRepository: BatchRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(PublicHomeUiState())
    val uiState: StateFlow<PublicHomeUiState> = _uiState.asStateFlow()

    private var batchesJob: Job? = null
    private var instituteJob: Job? = null

    init {
        loadPublicData()
    }

    // Both flows are listeners that never complete, so each gets its own collector.
    fun loadPublicData() {
        // Cancelling the earlier collectors first stops a repeated call from leaving two listeners
        // writing into the same state.
        batchesJob?.cancel()
        instituteJob?.cancel()
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        batchesJob = viewModelScope.launch {
            batchRepository.getPublicBatches().collect { result ->
                when (result) {
                    is Resource.Success -> _uiState.update {
                        it.copy(isLoading = false, errorMessage = null, batches = result.data)
                    }
                    is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                    is Resource.Loading -> Unit
                }
            }
        }
        // Only Success is applied here. Errors or loading from this flow leave institute as it was
        // and never touch isLoading or errorMessage.
        instituteJob = viewModelScope.launch {
            batchRepository.getPublicInstituteDetails().collect { result ->
                if (result is Resource.Success) {
                    _uiState.update { it.copy(institute = result.data) }
                }
            }
        }
    }
}
