/*
 * Keeps the batch list screen's state by collecting one repository flow and folding each Loading,
 * Success or Error result into BatchListUiState. The collection starts at construction and runs in
 * viewModelScope, so it ends when the ViewModel is cleared. Each loadBatches call replaces it.
 */
package com.evnelor.app.presentation.teacher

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

/** All batches, active and inactive, from a live listener. */
@HiltViewModel
class BatchListViewModel @Inject constructor(
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * Only this class writes the state; the screen sees the read-only StateFlow.
     */
    private val _uiState = MutableStateFlow(BatchListUiState())
    val uiState: StateFlow<BatchListUiState> = _uiState.asStateFlow()

    /**
     * Holds the running collection so that a reload can cancel it first.
     */
    private var batchesJob: Job? = null

    init {
        loadBatches()
    }

    /** Restarts the listener; the previous one is cancelled so listeners do not stack. */
    fun loadBatches() {
        batchesJob?.cancel()
        batchesJob = viewModelScope.launch {
            // Error sets only the message and keeps the last batches, so the old list stays
            // visible. Loading leaves any earlier error in place, and only Success clears it.
            batchRepository.getAllInternalBatches().collect { result ->
                when (result) {
                    is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is Resource.Success -> _uiState.update { it.copy(isLoading = false, batches = result.data, errorMessage = null) }
                    is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }
    }
}
