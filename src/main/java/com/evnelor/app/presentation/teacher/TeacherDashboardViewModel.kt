/*
 * Runs the teacher dashboard screen. On creation it starts three independent coroutines in
 * viewModelScope: one loads the profile name and the active student and batch counts, one keeps
 * the new-inquiry count live, and one runs a silent leaderboard backfill. Each writer changes only
 * its own fields of the single MutableStateFlow through update and copy, so they can finish in any
 * order. The screen reads uiState, calls refreshDashboard to rerun the load and calls signOut to
 * end the session.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.AdmissionInquiryRepository
import com.evnelor.app.domain.repository.AuthRepository
import com.evnelor.app.domain.repository.TestRepository
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@HiltViewModel
class TeacherDashboardViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val inquiryRepository: AdmissionInquiryRepository,
    private val testRepository: TestRepository,
    private val firestore: FirebaseFirestore
) : ViewModel() {

    private val _uiState = MutableStateFlow(TeacherDashboardUiState())
    val uiState: StateFlow<TeacherDashboardUiState> = _uiState.asStateFlow()

    init {
        loadDashboardData()
        observeInquiriesCount()
        // If the backfill fails, the error is caught and dropped, and the dashboard state stays as
        // it was.
        backfillLegacyLeaderboards()
    }

    private fun backfillLegacyLeaderboards() {
        viewModelScope.launch {
            try {
                testRepository.backfillLegacyLeaderboards()
            } catch (e: Exception) {
                // Ignore errors in background backfill
            }
        }
    }

    private fun observeInquiriesCount() {
        viewModelScope.launch {
            // This collection lasts as long as viewModelScope. Each count replaces only
            // newInquiriesCount, so a reload never resets it.
            inquiryRepository.observeNewInquiriesCount().collectLatest { count ->
                _uiState.update { it.copy(newInquiriesCount = count) }
            }
        }
    }

    fun refreshDashboard() {
        loadDashboardData()
    }

    /**
     * Each call launches a new coroutine without cancelling an earlier one, so when loads overlap,
     * the last one to finish sets the state.
     */
    private fun loadDashboardData() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            try {
                // Fetch teacher profile for the display name
                val currentUserResource = authRepository.getCurrentUser()
                // An error result, a null user or a blank fullName gives "Teacher". For example, a
                // fullName of "  " shows "Teacher".
                val teacherName = if (currentUserResource is Resource.Success) {
                    currentUserResource.data?.fullName?.takeIf { it.isNotBlank() } ?: "Teacher"
                } else {
                    "Teacher"
                }

                // Query actual student count
                val studentsSnapshot = firestore.collection("students")
                    .whereEqualTo("is_active", true)
                    .get()
                    .await()
                // Only documents whose is_active field equals true are counted. Documents without
                // that field are left out.
                val studentCount = studentsSnapshot.size()

                // Query actual batch count
                val batchesSnapshot = firestore.collection("batches")
                    .whereEqualTo("is_active", true)
                    .get()
                    .await()
                val batchCount = batchesSnapshot.size()

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = null,
                        teacherName = teacherName,
                        studentCount = studentCount,
                        batchCount = batchCount
                    )
                }
            } catch (e: Exception) {
                // A failure in getCurrentUser or in either query keeps the previous name and
                // counts. It only clears isLoading and sets the message.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.localizedMessage ?: "Failed to load dashboard metrics"
                    )
                }
            }
        }
    }

    fun signOut(onComplete: () -> Unit) {
        viewModelScope.launch {
            // onComplete runs only after signOut returns, and only if viewModelScope is still
            // active.
            authRepository.signOut()
            onComplete()
        }
    }
}
