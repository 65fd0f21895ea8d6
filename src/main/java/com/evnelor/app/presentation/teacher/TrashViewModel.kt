/*
 * Holds the trash screen's state in one StateFlow and fills it from the student repository.
 * Creating the view model starts two coroutines: one collects the trash list, and the other runs a
 * one-off purge of expired entries. Both write through update, which copies the current state, so
 * each result changes only its own fields. successMessage is reset only by clearMessages.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TrashViewModel @Inject constructor(
    private val studentRepository: StudentRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TrashUiState())
    val uiState: StateFlow<TrashUiState> = _uiState.asStateFlow()

    init {
        // Both calls only launch coroutines, so the purge does not wait for the list to arrive.
        loadTrash()
        // Run the client-side expiry check when the screen opens
        runClientDrivenExpiryCheck()
    }

    /** Streams the list of students currently in the trash */
    fun loadTrash() {
        viewModelScope.launch {
            // This clears any earlier error before collecting, so a stale failure text is not
            // shown while loading.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            
            // collect keeps this coroutine running for as long as the repository flow emits, and
            // each Success replaces trashStudents with the new list.
            studentRepository.getTrashStudentsWithUsers().collect { resource ->
                when (resource) {
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                    is Resource.Success -> {
                        _uiState.update { it.copy(isLoading = false, trashStudents = resource.data, errorMessage = null) }
                    }
                    is Resource.Error -> {
                        // On error the previous trashStudents are kept, and a fixed text is used
                        // when the message is null.
                        _uiState.update { it.copy(isLoading = false, errorMessage = resource.message ?: "Failed to load Trash") }
                    }
                }
            }
        }
    }

    /** Purges expired trash entries and reports how many were removed */
    private fun runClientDrivenExpiryCheck() {
        viewModelScope.launch {
            val purgeResource = studentRepository.purgeExpiredTrashStudents()
            // Errors and a count of zero add no message; a count of 3 gives "Automatically purged
            // 3 expired student records."
            if (purgeResource is Resource.Success && purgeResource.data > 0) {
                _uiState.update { it.copy(successMessage = "Automatically purged ${purgeResource.data} expired student records.") }
            }
        }
    }

    /** Permanently deletes the records of the given student */
    fun permanentlyDeleteStudent(studentId: String) {
        viewModelScope.launch {
            // isPurging stays true until the repository call returns Success or Error.
            _uiState.update { it.copy(isPurging = true, errorMessage = null) }
            
            when (val result = studentRepository.clientSafePermanentPurge(studentId)) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    _uiState.update { it.copy(isPurging = false, successMessage = "Student records permanently removed.") }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isPurging = false, errorMessage = result.message ?: "Failed to permanently delete student records") }
                }
            }
        }
    }

    fun clearMessages() {
        _uiState.update { it.copy(errorMessage = null, successMessage = null) }
    }
}
