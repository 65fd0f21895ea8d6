/*
 * Keeps one dashboard state for a single test, filled by four concurrent collectors: the test and
 * then its batch, the test's attempts, its leaderboard, and all students keyed by student id. init
 * must run first, because loadData and evaluateAndPublish return early while the test id is blank.
 * Each loadData call cancels the previous collectors before starting new ones. Evaluation calls
 * the repository's evaluate-and-publish operation and then reloads. It starts automatically when
 * an unpublished test's end window has passed, or when a published test's leaderboard has fewer
 * entries than submittedCount.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.StudentRepository
import com.evnelor.app.domain.repository.TestRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TestDashboardViewModel @Inject constructor(
    private val testRepository: TestRepository,
    private val batchRepository: BatchRepository,
    private val studentRepository: StudentRepository
) : ViewModel() {

    /**
     * Every write goes through update, so each collector copies the latest state and keeps the
     * fields the other collectors have set.
     */
    private val _uiState = MutableStateFlow(TestDashboardUiState())
    val uiState: StateFlow<TestDashboardUiState> = _uiState.asStateFlow()

    /**
     * Empty until init runs.
     */
    private var currentTestId: String = ""
    /**
     * Limits the automatic backfill to one run per init. The reload after evaluating doesn't reset
     * it, so a leaderboard that stays short cannot start evaluation again and again.
     */
    private var hasAutoBackfilled = false
    // Whether the leaderboard flow of the current load has emitted yet
    private var leaderboardLoaded = false
    // Collectors of the last load, cancelled when loadData runs again
    private val loadJobs = mutableListOf<Job>()

    /**
     * Resetting the guard here lets each new test id trigger its own backfill once.
     */
    fun init(testId: String) {
        currentTestId = testId
        hasAutoBackfilled = false
        loadData()
    }

    /**
     * Runs after each test, attempts and leaderboard emission, since any of them may arrive last.
     * Example: the test is published, submittedCount is 5, the leaderboard has 3 entries and
     * attempts are non-empty, so evaluation starts.
     */
    private fun checkAndAutoBackfillLegacyLeaderboard() {
        if (hasAutoBackfilled) return
        val s = _uiState.value
        val t = s.test ?: return
        // Waiting for the leaderboard flow's first emission keeps the empty default list from
        // being taken for a short leaderboard.
        if (s.isEvaluating || !leaderboardLoaded) return
        
        // If published but leaderboard is underpopulated compared to actual submittedCount
        if (t.isResultPublished && s.submittedCount > s.leaderboard.size && s.attempts.isNotEmpty()) {
            // Set before evaluating, so emissions that arrive during this run cannot start a
            // second evaluation.
            hasAutoBackfilled = true
            evaluateAndPublish()
        }
    }

    fun loadData() {
        if (currentTestId.isBlank()) return
        // Without cancelling, collectors from an earlier load could keep overwriting the new
        // state. Evaluation jobs are not in this list, so a reload doesn't stop them.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        // Reset so the backfill waits for the new load's leaderboard.
        leaderboardLoaded = false

        // Load test
        loadJobs += viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            testRepository.getTestById(currentTestId).collect { result ->
                if (result is Resource.Success) {
                    result.data?.let { test ->
                        _uiState.update { it.copy(test = test) }
                        checkAndAutoBackfillLegacyLeaderboard()

                        // Check if end time has passed and we should automatically publish results
                        if (!test.isResultPublished && test.endWindow > 0 && System.currentTimeMillis() >= test.endWindow) {
                            // An endWindow of 0 or less never auto-publishes. Otherwise, once the
                            // clock reaches endWindow, an unpublished test is evaluated unless an
                            // evaluation is already running.
                            if (!_uiState.value.isEvaluating) {
                                evaluateAndPublish()
                            }
                        }

                        // After getting test, fetch batch
                        batchRepository.getInternalBatch(test.batchId).collect { batchResult ->
                            if (batchResult is Resource.Success) {
                                // Only successful batch results are stored; other results keep the
                                // previous batch.
                                _uiState.update { it.copy(batch = batchResult.data) }
                            }
                        }
                    }
                } else if (result is Resource.Error) {
                    // A test error also clears loading, so the screen doesn't wait on attempts.
                    _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }

        // Load attempts
        loadJobs += viewModelScope.launch {
            testRepository.getTestAttemptsForTest(currentTestId).collect { result ->
                if (result is Resource.Success) {
                    // The attempts flow clears isLoading, so the loading state lasts until
                    // attempts load or fail, or the test fails to load.
                    _uiState.update { it.copy(isLoading = false, attempts = result.data) }
                    checkAndAutoBackfillLegacyLeaderboard()
                } else if (result is Resource.Error) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }

        // Load leaderboard
        loadJobs += viewModelScope.launch {
            testRepository.getLeaderboard(currentTestId).collect { result ->
                if (result is Resource.Success) {
                    _uiState.update { it.copy(leaderboard = result.data) }
                    leaderboardLoaded = true
                    checkAndAutoBackfillLegacyLeaderboard()
                }
            }
        }

        // Load students to map student IDs to student details
        loadJobs += viewModelScope.launch {
            studentRepository.getAllStudentsWithUsers().collect { result ->
                if (result is Resource.Success) {
                    // associateBy keeps the last entry when two students share an id.
                    val studentMap = result.data.associateBy { it.student.id }
                    _uiState.update { it.copy(studentsMap = studentMap) }
                }
            }
        }
    }

    fun evaluateAndPublish() {
        // A blank id means init hasn't run yet.
        if (currentTestId.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(isEvaluating = true, errorMessage = null) }
            when (val result = testRepository.evaluateAndPublishResults(currentTestId)) {
                is Resource.Success -> {
                    // On success, loadData runs again and replaces the collectors so the published
                    // status is picked up.
                    _uiState.update { 
                        it.copy(
                            isEvaluating = false, 
                            successMessage = "Results evaluated and leaderboard published successfully!"
                        ) 
                    }
                    // Reload data to reflect the published status
                    loadData()
                }
                is Resource.Error -> {
                    // A failure keeps the current data and skips the reload, and its message
                    // replaces any earlier error.
                    _uiState.update { 
                        it.copy(
                            isEvaluating = false, 
                            errorMessage = result.message
                        ) 
                    }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
