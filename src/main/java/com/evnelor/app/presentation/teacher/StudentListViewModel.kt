/*
 * Loads students and batches from two repositories into one StateFlow, and keeps a filtered
 * student list in step with the search, batch and status choices. loadData starts two coroutines
 * that keep collecting the repository flows. Each filter handler writes its choice and recomputes
 * filteredStudents in the same update, and computeFilteredStudents holds every filter rule.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StudentListViewModel @Inject constructor(
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(StudentListUiState())
    val uiState: StateFlow<StudentListUiState> = _uiState.asStateFlow()

    /**
     * These jobs are kept so that loadData can cancel the old collectors; otherwise each retry
     * would add another pair writing to the same state.
     */
    private var batchesJob: Job? = null
    private var studentsJob: Job? = null

    init {
        loadData()
    }

    /** Reloads both lists; the previous listeners are cancelled first. */
    fun onRetry() = loadData()

    fun loadData() {
        batchesJob?.cancel()
        studentsJob?.cancel()
        // Load batches
        batchesJob = viewModelScope.launch {
            // Only the students flow clears this flag, so loading shows until students arrive or
            // fail, whatever the batches flow does.
            _uiState.update { it.copy(isLoading = true) }
            // Batch errors and loading states are ignored, and the batch list keeps its last
            // successful value.
            batchRepository.getAllInternalBatches().collect { result ->
                if (result is Resource.Success) {
                    _uiState.update { it.copy(batches = result.data) }
                }
            }
        }

        // Load students
        studentsJob = viewModelScope.launch {
            studentRepository.getAllStudentsWithUsers().collect { result ->
                when (result) {
                    is Resource.Success -> {
                        _uiState.update {
                            // Filtering inside the same update keeps allStudents and
                            // filteredStudents consistent. update may rerun this lambda under
                            // contention, which does no harm because computeFilteredStudents has
                            // no side effects.
                            val newState = it.copy(
                                allStudents = result.data,
                                isLoading = false,
                                errorMessage = null
                            )
                            // Re-apply filters to the updated student list
                            newState.copy(filteredStudents = computeFilteredStudents(newState))
                        }
                    }
                    is Resource.Error -> {
                        // Both student lists keep their previous contents, so an error after a
                        // success still leaves the old list visible.
                        _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                    }
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                }
            }
        }
    }

    /**
     * The query is stored as typed; it is trimmed and lowercased only while filtering.
     */
    fun onSearchQueryChanged(query: String) {
        _uiState.update {
            val newState = it.copy(searchQuery = query)
            newState.copy(filteredStudents = computeFilteredStudents(newState))
        }
    }

    fun onBatchFilterSelected(batchId: String?) {
        _uiState.update {
            val newState = it.copy(selectedBatchId = batchId)
            newState.copy(filteredStudents = computeFilteredStudents(newState))
        }
    }

    fun onStatusFilterSelected(status: StudentStatusFilter) {
        _uiState.update {
            val newState = it.copy(statusFilter = status)
            newState.copy(filteredStudents = computeFilteredStudents(newState))
        }
    }

    /**
     * Unchecking maps to ALL, not INACTIVE, so a previous INACTIVE choice is replaced either way.
     */
    fun onActiveFilterToggled(activeOnly: Boolean) {
        onStatusFilterSelected(if (activeOnly) StudentStatusFilter.ACTIVE else StudentStatusFilter.ALL)
    }

    /**
     * Keeps a student only if all three tests pass, preserving the order of allStudents.
     */
    private fun computeFilteredStudents(state: StudentListUiState): List<StudentWithUser> {
        // For example, "  Ali " becomes "ali" and matches a full name "Alia Khan". A query of only
        // spaces becomes blank and matches everyone.
        val query = state.searchQuery.trim().lowercase()
        val batchId = state.selectedBatchId

        return state.allStudents.filter { item ->
            val matchesQuery = query.isBlank() || item.user.fullName.lowercase().contains(query) ||
                               item.student.admissionNo.lowercase().contains(query) ||
                               item.batchName.lowercase().contains(query) ||
                               item.user.phone.contains(query)
            // A null or blank batch id ("All Batches") applies no batch filter.
            val matchesBatch = batchId.isNullOrBlank() || item.student.batchId == batchId
            // The when covers every enum value, so adding a status requires a new branch here.
            val matchesStatus = when (state.statusFilter) {
                StudentStatusFilter.ALL -> true
                StudentStatusFilter.ACTIVE -> item.student.isActive
                StudentStatusFilter.INACTIVE -> !item.student.isActive
            }
            matchesQuery && matchesBatch && matchesStatus
        }
    }
}
