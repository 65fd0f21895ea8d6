package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.TestRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Teacher Tests Hub screen.
 *
 * Orchestrates three data streams:
 * 1. **Internal batches** — from [BatchRepository.getAllInternalBatches]
 * 2. **All tests** — from [TestRepository.getTestsByBatch] with "ALL" sentinel
 * 3. **Local filtering** — by batchId and status without repeated repository calls
 */
@HiltViewModel
class TestsHubViewModel @Inject constructor(
    private val testRepository: TestRepository,
    private val batchRepository: BatchRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(TestsHubUiState())
    val uiState: StateFlow<TestsHubUiState> = _uiState.asStateFlow()

    /** Cache of all internal batches (used for batch name lookup). */
    private var allBatchesCache: List<Batch> = emptyList()

    /** Full test list (before any UI filters). */
    private var allTestsCache: List<Test> = emptyList()

    /** Listeners of the last load, cancelled when loadData runs again. */
    private val loadJobs = mutableListOf<Job>()

    init {
        loadData()
        // Runs concurrently with loadData; neither waits for the other to finish.
        backfillLegacyLeaderboards()
    }

    /**
     * Backfills leaderboards for legacy tests.
     * Runs silently in the background — non-critical for UI flow.
     */
    private fun backfillLegacyLeaderboards() {
        viewModelScope.launch {
            try {
                // Any exception is dropped here, so a failed backfill never reaches errorMessage.
                testRepository.backfillLegacyLeaderboards()
            } catch (_: Exception) {
                // Swallow — backfill is non-critical
            }
        }
    }

    /**
     * Loads internal batches + ALL tests.
     */
    fun loadData() {
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        // Keep the batch cache in sync with the internal batches stream.
        loadJobs += viewModelScope.launch {
            // Only the tests stream clears isLoading; batch results never reset it.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            batchRepository.getAllInternalBatches().collect { result ->
                if (result is Resource.Success) {
                    allBatchesCache = result.data
                    _uiState.update { it.copy(batches = allBatchesCache) }
                    applyFilters()
                }
            }
        }

        // Keep the full test list in sync; filtering happens locally
        loadJobs += viewModelScope.launch {
            // The "ALL" sentinel fetches every test once, so filter changes never need another
            // repository call.
            testRepository.getTestsByBatch("ALL").collect { result ->
                when (result) {
                    is Resource.Success -> {
                        allTestsCache = result.data
                        // A successful emission also clears an error left by an earlier failed
                        // emission.
                        _uiState.update { it.copy(isLoading = false, errorMessage = null) }
                        applyFilters()
                    }
                    is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                    is Resource.Loading -> { /* silent */ }
                }
            }
        }
    }

    /**
     * Called when the teacher selects a different batch from the bar.
     * "ALL" is the sentinel for showing all tests.
     */
    fun onBatchFilterChanged(batchId: String) {
        // Update state first, because applyFilters reads selectedBatchId from _uiState.value.
        _uiState.update { it.copy(selectedBatchId = batchId) }
        applyFilters()
    }

    /**
     * Called when the teacher selects a different status filter.
     * null = all statuses, otherwise only tests with that status.
     */
    fun onStatusFilterChanged(status: TestStatus?) {
        // Same order as the batch selector: applyFilters reads the status back from state.
        _uiState.update { it.copy(selectedStatusFilter = status) }
        applyFilters()
    }

    /**
     * Publishes a test, then reloads the data.
     */
    fun publishTest(testId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isActionInProgress = true, errorMessage = null) }
            when (val result = testRepository.publishTest(testId)) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isActionInProgress = false, successMessage = "Test published successfully! Students can now view it.") }
                    // Refresh the list to reflect the new status.
                    loadData()
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isActionInProgress = false, errorMessage = result.message) }
                }
                is Resource.Loading -> { /* no-op */ }
            }
        }
    }


    /**
     * Deletes a test and removes it from the local cache.
     */
    fun deleteTest(testId: String) {
        viewModelScope.launch {
            // Shares the isActionInProgress flag with publishTest, so one progress indicator covers both
            // actions.
            _uiState.update { it.copy(isActionInProgress = true, errorMessage = null) }
            when (val result = testRepository.deleteTest(testId)) {
                is Resource.Success -> {
                    // Removed locally instead of reloading; if no test has this id the list is
                    // unchanged.
                    allTestsCache = allTestsCache.filterNot { it.id == testId }
                    _uiState.update { it.copy(isActionInProgress = false, successMessage = "Test deleted successfully") }
                    applyFilters()
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isActionInProgress = false, errorMessage = result.message) }
                }
                is Resource.Loading -> { /* no-op */ }
            }
        }
    }

    /**
     * Deletes a draft test; same as [deleteTest].
     */
    fun deleteDraftTest(testId: String) {
        deleteTest(testId)
    }

    // ── Private filtering ───────────────────────────────────────────────────────

    /**
     * Applies batchId and status filters to [allTestsCache] and maps
     * each test to a [TestDisplayItem] with the batch name.
     *
     * Runs entirely in-memory.
     */
    private fun applyFilters() {
        // Filters are read from the current state, so callers must store the new selection before
        // calling this; both selector methods do so on the line above their call.
        val state = _uiState.value
        // Built from the batch cache at call time; a test whose batchId is not in the cache yet
        // gets the fallback name "Batch" until filters are applied again.
        val batchMap = allBatchesCache.associateBy { it.id }

        val filtered = allTestsCache
            .filter { test ->
                val batchMatch = state.selectedBatchId == "ALL" ||
                        test.batchId == state.selectedBatchId
                // A null status filter matches every test.
                val statusMatch = state.selectedStatusFilter == null ||
                        test.status == state.selectedStatusFilter
                batchMatch && statusMatch
            }
            .map { test ->
                TestDisplayItem(
                    test = test,
                    batchName = batchMap[test.batchId]?.name ?: "Batch",
                )
            }

        // An empty cache or no matching tests yields an empty list.
        _uiState.update { it.copy(tests = filtered) }
    }

}
