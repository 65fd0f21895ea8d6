/*
 * Loads a teacher's classes and batches and turns them into a filtered list for the screen,
 * exposed through uiState. loadData starts two collectors, one for batches and one for class
 * sessions. Each stores its latest successful result in a cache and calls applyFilters.
 * applyFilters also runs on every tab or batch change. It combines the current tab, the selected
 * batch and the current Asia/Kolkata date and time, then writes displayItems with batch names.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.ClassScheduleRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ClassesHubViewModel @Inject constructor(
    private val classScheduleRepository: ClassScheduleRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * Both "today" and "now" are computed in this zone, not the device's zone, so the filter gives
     * the same result on any phone.
     */
    private val kolkataTimeZone = TimeZone.getTimeZone("Asia/Kolkata")

    private fun getKolkataCurrentDateString(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = kolkataTimeZone
        }
        return sdf.format(Date())
    }

    private fun getKolkataCurrentTimeString(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.US).apply {
            timeZone = kolkataTimeZone
        }
        return sdf.format(Date())
    }

    private val _uiState = MutableStateFlow(ClassesHubUiState())
    val uiState: StateFlow<ClassesHubUiState> = _uiState.asStateFlow()

    /**
     * These caches keep the latest successful data so tab and batch changes can re-filter without
     * fetching again.
     */
    private var allBatchesCache: List<Batch> = emptyList()
    private var loadedClassesCache: List<ClassSession> = emptyList()
    // Collectors of the last load, cancelled when loadData runs again
    private val loadJobs = mutableListOf<Job>()

    init {
        loadData()
    }

    fun loadData() {
        // Collectors from the previous load are cancelled first, so a retry does not leave two
        // sets of collectors writing the caches.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        // 1. Show loading, then collect batch updates
        loadJobs += viewModelScope.launch {
            // Only this coroutine sets isLoading. Only a class result, success or error, clears
            // it. Batch errors and loading states are ignored.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            batchRepository.getAllInternalBatches().collect { res ->
                when (res) {
                    is Resource.Success -> {
                        allBatchesCache = res.data
                        _uiState.update { it.copy(batches = allBatchesCache) }
                        applyFilters()
                    }
                    else -> {}
                }
            }
        }

        // 2. Collect class updates
        loadJobs += viewModelScope.launch {
            classScheduleRepository.getAllClasses().collect { res ->
                when (res) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        loadedClassesCache = res.data
                        // Loading ends when classes arrive even if batches have not. Items built
                        // before then show the fallback name "Batch".
                        _uiState.update { it.copy(isLoading = false, errorMessage = null) }
                        applyFilters()
                    }
                    is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = res.message) }
                }
            }
        }
    }

    fun onRetry() = loadData()

    fun onTabSelected(tab: ClassTabFilter) {
        _uiState.update { it.copy(selectedTab = tab) }
        applyFilters()
    }

    fun onBatchFilterChanged(batchId: String) {
        _uiState.update { it.copy(selectedBatchId = batchId) }
        applyFilters()
    }

    private fun applyFilters() {
        val state = _uiState.value
        val todayDate = getKolkataCurrentDateString()
        val currentTime = getKolkataCurrentTimeString()
        
        // If two batches share an id, the later one in the list wins.
        val batchMapById = allBatchesCache.associateBy { it.id }
        
        val filtered = loadedClassesCache.filter { cls ->
            val matchesBatch = state.selectedBatchId == "ALL" || cls.batchId == state.selectedBatchId
            
            // "yyyy-MM-dd" and "HH:mm" strings order the same way as the dates and times they hold
            val isUpcoming = !cls.isCancelled && (
                    cls.date.compareTo(todayDate) > 0 || 
                    (cls.date == todayDate && cls.startTime.compareTo(currentTime) >= 0)
                            )
            // Example: at 10:30 today, a class today starting at 10:00 matches TODAY but not
            // UPCOMING. One starting at 10:30 matches both, because the start-time check uses >=.
            // Cancelled classes are dropped only from UPCOMING.
            val matchesUpcoming = when (state.selectedTab) {
                ClassTabFilter.UPCOMING -> isUpcoming
                ClassTabFilter.TODAY -> cls.date == todayDate
                ClassTabFilter.ALL -> true
            }
            
            matchesBatch && matchesUpcoming
        }
        
        val displayItems = filtered.map { cls ->
            val batchName = batchMapById[cls.batchId]?.name ?: "Batch"
            ClassSessionDisplayItem(session = cls, batchName = batchName)
        }
        
        // Only displayItems is replaced, so a filter run never overwrites loading, error or
        // selection fields.
        _uiState.update { it.copy(displayItems = displayItems) }
    }
}
