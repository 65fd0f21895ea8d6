/*
 * Builds the state for a test result screen by merging the signed-in student's attempt, the test
 * details and the test's leaderboard. init stores the test id, seeds the student id and session
 * name, then calls loadData. loadData starts four coroutines that each collect a repository flow
 * and update the one shared state. refresh reruns them with a refreshing flag instead of a loading
 * flag, and does nothing until some test id is known.
 */
package com.evnelor.app.presentation.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.session.StudentSessionManager
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.repository.StudentRepository
import com.evnelor.app.domain.repository.TestRepository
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
class TestResultViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val testRepository: TestRepository,
    private val studentRepository: StudentRepository,
    private val studentSessionManager: StudentSessionManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(TestResultUiState())
    val uiState: StateFlow<TestResultUiState> = _uiState.asStateFlow()

    /**
     * Stays blank until init or refresh gets an id; loadData returns early while it is blank.
     */
    private var currentTestId: String = ""
    /**
     * Kept so each load cancels the previous name collector before starting a new one.
     */
    private var nameJob: Job? = null

    fun init(testId: String) {
        currentTestId = testId
        // Falls back to an empty id when no user is signed in; later loads still use that empty
        // id.
        val studentId = auth.currentUser?.uid ?: ""
        val sessionCanonicalName = studentSessionManager.studentProfileState.value.name
        _uiState.update {
            it.copy(
                currentStudentId = studentId,
                canonicalStudentName = sessionCanonicalName
            )
        }
        loadData(isRefresh = false)
    }

    fun refresh(testId: String? = null) {
        val resolvedTestId = testId ?: currentTestId
        if (resolvedTestId.isBlank()) return
        currentTestId = resolvedTestId
        loadData(isRefresh = true)
    }

    private fun bindCanonicalStudentName(
        leaderboard: List<LeaderboardEntry>,
        studentId: String,
        canonicalName: String
    ): List<LeaderboardEntry> {
        // With a blank name or id the list comes back as given, neither renamed nor re-sorted.
        if (canonicalName.isBlank() || studentId.isBlank()) return leaderboard
        // For rows ranked 2 and 1 where the rank-1 row matches studentId, that row gets the
        // canonical name and the result is ordered 1, 2.
        return leaderboard
            .map { entry ->
                if (entry.studentId == studentId) entry.copy(studentName = canonicalName) else entry
            }
            .sortedBy { it.rank }
    }

    private fun loadData(isRefresh: Boolean) {
        val studentId = auth.currentUser?.uid ?: ""
        if (currentTestId.isBlank()) return

        val sessionCanonicalName = studentSessionManager.studentProfileState.value.name
        // Fills the name only while the state has none, so a name already set in the state is not
        // replaced by the session value.
        if (sessionCanonicalName.isNotBlank() && _uiState.value.canonicalStudentName.isBlank()) {
            _uiState.update { it.copy(canonicalStudentName = sessionCanonicalName) }
        }

        nameJob?.cancel()
        nameJob = viewModelScope.launch {
            studentRepository.getStudentWithUser(studentId).collect { result ->
                if (result is Resource.Success && result.data != null) {
                    // Prefers the user's full name, then parentName; if both are blank the state
                    // is left unchanged.
                    val canonical = result.data.user.fullName.takeIf { it.isNotBlank() }
                        ?: result.data.student.parentName.takeIf { it.isNotBlank() }
                        ?: ""
                    if (canonical.isNotBlank()) {
                        _uiState.update {
                            it.copy(
                                canonicalStudentName = canonical,
                                leaderboard = bindCanonicalStudentName(it.leaderboard, studentId, canonical)
                            )
                        }
                    }
                }
            }
        }

        viewModelScope.launch {
            if (isRefresh) {
                _uiState.update { it.copy(isRefreshing = true, errorMessage = null, currentStudentId = studentId) }
            } else {
                _uiState.update { it.copy(isLoading = true, errorMessage = null, currentStudentId = studentId) }
            }

            // Load test details
            testRepository.getTestById(currentTestId).collect { result ->
                if (result is Resource.Success && result.data != null) {
                    // Only a non-null success sets the test; errors and loading results from this
                    // flow are ignored.
                    _uiState.update { it.copy(test = result.data) }
                }
            }
        }

        viewModelScope.launch {
            // Load attempt
            testRepository.getStudentTestAttempt(currentTestId, studentId).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Either an attempt result or a leaderboard success clears both flags, so
                        // whichever arrives first ends the spinner.
                        _uiState.update { it.copy(isLoading = false, isRefreshing = false, attempt = result.data) }
                    }
                    is Resource.Error -> {
                        _uiState.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = result.message) }
                    }
                    is Resource.Loading -> Unit
                }
            }
        }

        viewModelScope.launch {
            // Load leaderboard
            testRepository.getLeaderboard(currentTestId).collect { result ->
                if (result is Resource.Success) {
                    // Binds with whatever name the state holds at this moment; a name that arrives
                    // later is applied by the name job.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            leaderboard = bindCanonicalStudentName(
                                leaderboard = result.data,
                                studentId = studentId,
                                canonicalName = it.canonicalStudentName
                            )
                        )
                    }
                }
            }
        }
    }
}
