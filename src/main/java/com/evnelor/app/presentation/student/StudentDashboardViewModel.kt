/*
 * Keeps the student dashboard's screen state in a single StateFlow that several sources write
 * into: notification preference flows, the session manager's student profile flow, and dashboard
 * loads run through loadStudentDashboard. On creation it starts those collectors, initializes the
 * session and starts a first load. refresh forces the session to reload and starts a new load. The
 * permission handlers record that permission was requested and register the push token for the
 * current uid. signOut clears the session before signing out of auth, and only then calls the
 * callback.
 */
package com.evnelor.app.presentation.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.datastore.NotificationPreferences
import com.evnelor.app.core.notifications.FcmTokenManager
import com.evnelor.app.core.session.StudentSessionManager
import com.evnelor.app.domain.repository.AttendanceRepository
import com.evnelor.app.domain.repository.AuthRepository
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.ClassScheduleRepository
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.MaterialRepository
import com.evnelor.app.domain.repository.NotificationRepository
import com.evnelor.app.domain.repository.StudentRepository
import com.evnelor.app.domain.repository.TestRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StudentDashboardViewModel @Inject constructor(
    internal val authRepository: AuthRepository,
    internal val studentRepository: StudentRepository,
    internal val batchRepository: BatchRepository,
    internal val classScheduleRepository: ClassScheduleRepository,
    internal val attendanceRepository: AttendanceRepository,
    internal val notificationRepository: NotificationRepository,
    internal val materialRepository: MaterialRepository,
    internal val testRepository: TestRepository,
    internal val feeRepository: FeeRepository,
    private val notificationPreferences: NotificationPreferences,
    private val studentSessionManager: StudentSessionManager,
    private val fcmTokenManager: FcmTokenManager
) : ViewModel() {

    /**
     * A fixed zone makes "today" follow India Standard Time whatever the device zone is. For
     * example, 23:00 UTC is 04:30 IST, so the date string is already the next day.
     */
    private val kolkataTimeZone = TimeZone.getTimeZone("Asia/Kolkata")
    
    /**
     * This is internal so that the collector and loader helpers can write to it through update;
     * the UI only observes the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(StudentDashboardUiState())
    val uiState: StateFlow<StudentDashboardUiState> = _uiState.asStateFlow()
    
    /**
     * Holds the load that is running now; every call to loadDashboardData replaces it.
     */
    private var dataLoadJob: Job? = null

    init {
        viewModelScope.launch {
            notificationPreferences.hasRequestedSystemNotificationPermission.collect { requested ->
                _uiState.update { it.copy(hasRequestedSystemNotificationPermission = requested) }
            }
        }
        viewModelScope.launch {
            notificationPreferences.hasDismissedNotificationReminder.collect { dismissed ->
                _uiState.update { it.copy(hasDismissedNotificationReminder = dismissed) }
            }
        }
        viewModelScope.launch {
            // The collector is given both this view model and its scope, so it can write state and
            // start its own coroutines.
            studentSessionManager.studentProfileState.collect(StudentProfileCollector(this@StudentDashboardViewModel, viewModelScope))
        }
        viewModelScope.launch {
            notificationPreferences.readNotificationIds.collect { readIds ->
                _uiState.update { it.copy(readNotificationIds = readIds) }
            }
        }
        studentSessionManager.initializeSession()
        loadDashboardData()
    }

    /** Today's date as yyyy-MM-dd in IST. */
    internal fun getTodayDateString(): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = kolkataTimeZone
        return format.format(Date())
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            studentSessionManager.initializeSession(forceRefresh = true)
            // loadDashboardData returns as soon as it has launched the load, so the spinner is not
            // tied to the load finishing.
            loadDashboardData(isRefresh = true)
            // isRefreshing clears 650 ms after the new load is launched, whether or not that load
            // has completed.
            delay(650)
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    private fun loadDashboardData(isRefresh: Boolean = false) {
        // Cancels the previous load so an older, slower load cannot overwrite newer results.
        dataLoadJob?.cancel()
        dataLoadJob = viewModelScope.launch { loadStudentDashboard(this@StudentDashboardViewModel, isRefresh) }
    }

    internal suspend fun loadEnrolledBatch(batchId: String) = InternalBatchLoader(this, batchId).run()

    internal suspend fun loadTodayClasses(batchId: String) = TodayClassesLoader(this, batchId).run()

    internal suspend fun loadMaterials(batchId: String) = MaterialsLoader(this, batchId).load()

    internal suspend fun loadTests(batchId: String, uid: String) = TestsLoader(this, batchId, uid).load()

    internal suspend fun loadNotifications(batchId: String, uid: String) = NotificationsLoader(this, batchId, uid).load()

    fun onSystemPermissionResult(granted: Boolean) {
        // The uid is read before launching, so it is the value at the time of the call that gets
        // used.
        val uid = _uiState.value.studentWithUser?.user?.uid
        viewModelScope.launch {
            notificationPreferences.setSystemNotificationPermissionRequested(true)
            // The request is recorded either way. The token is registered only when permission was
            // granted and a non-blank uid is known.
            if (granted && !uid.isNullOrBlank()) {
                fcmTokenManager.registerCurrentToken(uid)
            }
        }
    }

    /**
     * Unlike onSystemPermissionResult, this treats permission as granted without checking a flag.
     */
    fun onNotificationPermissionGranted() {
        val uid = _uiState.value.studentWithUser?.user?.uid
        viewModelScope.launch {
            notificationPreferences.setSystemNotificationPermissionRequested(true)
            if (!uid.isNullOrBlank()) {
                fcmTokenManager.registerCurrentToken(uid)
            }
        }
    }

    fun dismissNotificationReminder() {
        viewModelScope.launch {
            notificationPreferences.setNotificationReminderDismissed(true)
        }
    }

    fun signOut(onComplete: () -> Unit) {
        viewModelScope.launch {
            // The session is cleared first, then auth is signed out. If either call throws,
            // onComplete is never invoked.
            studentSessionManager.clearSession()
            authRepository.signOut()
            onComplete()
        }
    }
}
