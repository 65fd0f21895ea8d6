/*
 * Loads one class session for a detail screen, adds the name of its batch, and lets the user
 * cancel or restore the class. All three public functions write to one MutableStateFlow, and the
 * screen reads it as uiState. loadClassDetails has to run first, because cancelClass and
 * restoreClass return at once when state holds no session or the session has no id.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.ClassScheduleRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ClassDetailViewModel @Inject constructor(
    private val classScheduleRepository: ClassScheduleRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ClassDetailUiState())
    val uiState: StateFlow<ClassDetailUiState> = _uiState.asStateFlow()

    fun loadClassDetails(classId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            
            // The batch flow is collected inside this collector, so a later class emission is not
            // handled until that batch flow completes.
            classScheduleRepository.getClassById(classId).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        val session = resource.data
                        if (session != null) {
                            // isLoading is cleared before the batch lookup starts, so the screen
                            // can show the session while batchName still holds its earlier value.
                            _uiState.update { it.copy(isLoading = false, classSession = session) }
                            
                            // Fetch batch name to display
                            batchRepository.getInternalBatch(session.batchId).collect { batchRes ->
                                if (batchRes is Resource.Success) {
                                    val batch = batchRes.data
                                    if (batch != null) {
                                        // Only a successful, non-null batch sets the name, so
                                        // batch errors or loading states leave batchName as it
                                        // was.
                                        _uiState.update { it.copy(batchName = batch.name) }
                                    }
                                }
                            }
                        } else {
                            // A successful result with no data is reported as a missing class
                            // rather than as an error.
                            _uiState.update { it.copy(isLoading = false, errorMessage = "Class not found") }
                        }
                    }
                    is Resource.Error -> {
                        // Error and Loading do not touch classSession, so a session from an
                        // earlier emission stays on screen next to the message.
                        _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                    }
                    is Resource.Loading -> {}
                }
            }
        }
    }

    fun cancelClass() {
        // Both guards return before any coroutine starts, so the call does nothing and sets no
        // flag.
        val session = _uiState.value.classSession ?: return
        val classId = session.id ?: return
        viewModelScope.launch {
            // The same isCancelling flag covers both cancel and restore, so the screen cannot tell
            // which of the two is in progress.
            _uiState.update { it.copy(isCancelling = true, errorMessage = null) }
            val res = classScheduleRepository.updateClassCancellation(classId, isCancelled = true)
            when (res) {
                is Resource.Success -> {
                    // On success only the local copy is flipped, with no reload, and the copy is
                    // built from the session in state at update time.
                    _uiState.update { 
                        it.copy(
                            isCancelling = false, 
                            classSession = it.classSession?.copy(isCancelled = true),
                            successMessage = "Class marked as Cancelled"
                        ) 
                    }
                }
                is Resource.Error -> {
                    // On failure, isCancelled keeps its old value and only the message is set.
                    _uiState.update { it.copy(isCancelling = false, errorMessage = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun restoreClass() {
        val session = _uiState.value.classSession ?: return
        val classId = session.id ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isCancelling = true, errorMessage = null) }
            // This mirrors cancelClass with isCancelled = false, and success and failure are
            // handled the same way.
            val res = classScheduleRepository.updateClassCancellation(classId, isCancelled = false)
            when (res) {
                is Resource.Success -> {
                    _uiState.update { 
                        it.copy(
                            isCancelling = false, 
                            classSession = it.classSession?.copy(isCancelled = false),
                            successMessage = "Class restored successfully"
                        ) 
                    }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isCancelling = false, errorMessage = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
