/*
 * Loads the signed-in student's batch classes and splits them into an upcoming list and a history
 * list for the selected tab. loadData collects the student profile, reads its batch id, starts a
 * child coroutine for the batch name, and then collects the batch's class list. Each successful
 * class list is stored in allBatchClassesCache. applyFilters rebuilds displayClasses from that
 * cache, the tab held in _uiState and the current Asia/Kolkata date and time. Tab switches filter
 * the cached list again without fetching it.
 */
package com.evnelor.app.presentation.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.ClassScheduleRepository
import com.evnelor.app.domain.repository.StudentRepository
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyClassesViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository,
    private val classScheduleRepository: ClassScheduleRepository
) : ViewModel() {

    // Class dates and times are compared against the current moment in the Asia/Kolkata timezone
    private val kolkataTimeZone = TimeZone.getTimeZone("Asia/Kolkata")

    private val _uiState = MutableStateFlow(MyClassesUiState())
    val uiState: StateFlow<MyClassesUiState> = _uiState.asStateFlow()

    /**
     * Holds the last successful class list so that a tab switch can filter it again without a
     * fetch; until the first success it is empty, so both tabs show nothing.
     */
    private var allBatchClassesCache: List<ClassSession> = emptyList()
    /**
     * Cancelling this job on each reload also cancels the batch-name child coroutine launched
     * inside it, so flows from an earlier load stop writing to the state.
     */
    private var loadJob: Job? = null

    init {
        loadData()
    }

    // Current date in Asia/Kolkata as yyyy-MM-dd
    private fun getKolkataCurrentDateString(): String {
        // Locale.US keeps the digits ASCII, and the zero-padded yyyy-MM-dd form makes plain string
        // comparison follow calendar order, which the filters rely on.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        formatter.timeZone = kolkataTimeZone
        return formatter.format(Date())
    }

    // Current time in Asia/Kolkata as HH:mm
    private fun getKolkataCurrentTimeString(): String {
        // HH is the 24-hour clock, so "09:30" < "14:05" as strings. The filter comparisons hold
        // only if startTime uses the same zero-padded form.
        val formatter = SimpleDateFormat("HH:mm", Locale.US)
        formatter.timeZone = kolkataTimeZone
        return formatter.format(Date())
    }

    fun loadData() {
        val authUser = auth.currentUser
        val uid = authUser?.uid
        if (uid.isNullOrBlank()) {
            _uiState.update { it.copy(isLoading = false, errorMessage = "User not logged in") }
            return
        }

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // The class collect below suspends this block, so a later profile emission is handled
            // only after the class flow completes.
            studentRepository.getStudentWithUser(uid).collect { studentWrap ->
                when (studentWrap) {
                    is Resource.Success -> {
                        val profile = studentWrap.data
                        if (profile == null) {
                            _uiState.update { it.copy(isLoading = false, errorMessage = "Student record not found") }
                            // This skips only the current emission; the profile flow keeps being
                            // collected.
                            return@collect
                        }

                        val assignedBatchId = profile.student.batchId

                        // Record the batch id, then fill in the batch name
                        _uiState.update { it.copy(batchId = assignedBatchId) }
                        // The batch flow is a live listener that never completes, so it is
                        // collected in its own coroutine and the classes load alongside it.
                        launch {
                            batchRepository.getInternalBatch(assignedBatchId).collect { batchRes ->
                                if (batchRes is Resource.Success && batchRes.data != null) {
                                    _uiState.update { it.copy(batchName = batchRes.data.name) }
                                }
                            }
                        }

                        // Load the batch's classes
                        classScheduleRepository.getCurrentBatchClasses(assignedBatchId).collect { resCt ->
                            when (resCt) {
                                is Resource.Success -> {
                                    // The cache is replaced before filtering so that the visible
                                    // list reflects the new data for whichever tab is selected.
                                    allBatchClassesCache = resCt.data
                                    _uiState.update { it.copy(isLoading = false, errorMessage = null) }
                                    applyFilters()
                                }
                                is Resource.Error -> {
                                    _uiState.update { it.copy(isLoading = false, errorMessage = resCt.message) }
                                }
                                is Resource.Loading -> {}
                            }
                        }
                    }
                    is Resource.Error -> {
                        _uiState.update { it.copy(isLoading = false, errorMessage = studentWrap.message) }
                    }
                    is Resource.Loading -> {}
                }
            }
        }
    }

    fun onTabSelected(tab: StudentClassTab) {
        // The tab is written first because applyFilters reads selectedTab from _uiState.value.
        _uiState.update { it.copy(selectedTab = tab) }
        applyFilters()
    }

    private fun applyFilters() {
        val state = _uiState.value
        // The clock is read only when filters run (tab switch or new class data), so a class does
        // not move to history on its own as time passes.
        val todayStr = getKolkataCurrentDateString()
        val currentTimeStr = getKolkataCurrentTimeString()

        val filtered = when (state.selectedTab) {
            StudentClassTab.UPCOMING -> {
                allBatchClassesCache
                    .filter { session ->
                        // A class is UPCOMING if it is NOT cancelled AND is today/future
                        if (session.isCancelled) return@filter false
                        // For a class today starting at "10:00", it is upcoming at "09:59" and
                        // "10:00" and history at "10:01". The >= here and < below put each
                        // non-cancelled class in exactly one tab, and cancelled classes appear
                        // only in history.
                        if (session.date > todayStr) true
                        else if (session.date == todayStr) {
                            // If it runs later today or matches current start block
                            session.startTime >= currentTimeStr
                        } else false
                    }
                    .sortedWith(compareBy({ it.date }, { it.startTime }))
            }
            StudentClassTab.HISTORY -> {
                allBatchClassesCache
                    .filter { session ->
                        // A class is HISTORY if it is cancelled OR it is in the past
                        if (session.isCancelled) return@filter true
                        if (session.date < todayStr) true
                        else if (session.date == todayStr) {
                            session.startTime < currentTimeStr
                        } else false
                    }
                    .sortedWith(compareByDescending<ClassSession> { it.date }.thenByDescending { it.startTime })
            }
        }

        // Only displayClasses is changed here, so the loading and error fields set by loadData
        // stay as they are.
        _uiState.update { it.copy(displayClasses = filtered) }
    }
}
