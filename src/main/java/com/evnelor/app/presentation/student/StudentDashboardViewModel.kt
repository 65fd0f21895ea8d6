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
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StudentDashboardViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository,
    private val classScheduleRepository: ClassScheduleRepository,
    private val attendanceRepository: AttendanceRepository,
    private val notificationRepository: NotificationRepository,
    private val materialRepository: MaterialRepository,
    private val testRepository: TestRepository,
    private val feeRepository: FeeRepository,
    private val notificationPreferences: NotificationPreferences,
    private val studentSessionManager: StudentSessionManager,
    private val fcmTokenManager: FcmTokenManager
) : ViewModel() {

    /**
     * Date keys use IST whatever the device zone. For example, 20:00 UTC on the 1st is 01:30 IST
     * on the 2nd, so the key is the 2nd.
     */
    private val kolkataTimeZone = TimeZone.getTimeZone("Asia/Kolkata")
    
    private val _uiState = MutableStateFlow(StudentDashboardUiState())
    val uiState: StateFlow<StudentDashboardUiState> = _uiState.asStateFlow()
    
    private var dataLoadJob: Job? = null

    init {
        viewModelScope.launch {
            notificationPreferences.hasRequestedSystemNotificationPermission.collect { requested ->
                _uiState.update { it.copy(hasRequestedNotificationPermission = requested) }
            }
        }
        viewModelScope.launch {
            notificationPreferences.hasDismissedNotificationReminder.collect { dismissed ->
                _uiState.update { it.copy(notificationReminderDismissed = dismissed) }
            }
        }
        viewModelScope.launch {
            studentSessionManager.studentProfileState.collect { session ->
                _uiState.update { it.copy(studentWithUser = session?.studentWithUser) }
                // The state is updated before the load starts, so the load reads this session's
                // student and batch id from _uiState.
                loadDashboardData()
            }
        }
        viewModelScope.launch {
            notificationPreferences.readNotificationIds.collect { readIds ->
                _uiState.update { it.copy(readNotificationIds = readIds) }
            }
        }
        // This runs with whatever student is in state at construction; the first session emission
        // cancels it and starts a new load.
        loadDashboardData()
    }

    /** Today's date as yyyy-MM-dd in IST. */
    private fun getTodayDateString(): String {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = kolkataTimeZone
        return format.format(Date())
    }

    fun refresh() {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            studentSessionManager.initializeSession(forceRefresh = true)
            loadDashboardData(isRefresh = true)
            // loadDashboardData only launches a job and returns, so isRefreshing clears a fixed
            // 650 ms after this point, not when loading ends.
            delay(650)
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    private fun loadDashboardData(isRefresh: Boolean = false) {
        // Cancels the previous load so an older, slower load cannot overwrite newer results. Both
        // init and every session emission call this, so loads often overlap.
        dataLoadJob?.cancel()
        dataLoadJob = viewModelScope.launch {
            if (!isRefresh) _uiState.update { it.copy(isLoading = false, error = null) }
            try {
                // The state is read once, so every fetch below uses the same student and batch id
                // even if the session changes mid-load.
                val sessionState = _uiState.value
                val studentStatusChip = sessionState.studentWithUser
                    ?.let { StudentMetadataResolver.statusLabel(it.student.status) }
                // A blank batch id skips every batch-scoped fetch; the null deferreds then become
                // a null batch, null test and empty lists.
                val batchId = sessionState.studentWithUser?.student?.batchId ?: ""

                // These fetches run concurrently. Each failed Result falls back to null or empty,
                // so one failing source does not hide the others. Only exceptions thrown outright
                // reach the catch below.
                val batchDeferred = if (batchId.isNotBlank()) async {
                    batchRepository.getBatchById(batchId).getOrElse { null }
                } else null
                val scheduleDeferred = if (batchId.isNotBlank()) async {
                    classScheduleRepository.getClassesForBatch(batchId).getOrElse { emptyList() }
                } else null
                val attendanceDeferred = if (batchId.isNotBlank()) async {
                    attendanceRepository.getStudentAttendanceThisMonth(batchId).getOrElse { emptyList() }
                } else null
                val materialsDeferred = if (batchId.isNotBlank()) async {
                    materialRepository.getMaterialsForBatch(batchId).getOrElse { emptyList() }
                } else null
                val latestTestDeferred = if (batchId.isNotBlank()) async {
                    testRepository.getLatestTest(batchId).getOrElse { null }
                } else null
                val notificationsDeferred = if (batchId.isNotBlank()) async {
                    notificationRepository.getNotificationsForBatch(batchId).getOrElse { emptyList() }
                } else null
                // The fee lookup runs whenever a student exists, even when batchId is blank, and
                // is passed that batchId as-is.
                val myMonthlyFeeDeferred = sessionState.studentWithUser?.let { currentStudent ->
                    async {
                        StudentDashboardFeeMapper.resolvePrimaryFee(
                            rows = feeRepository.getMonthlyFeesForBatch(batchId, emptyList())
                                .getOrDefault(emptyList()),
                            student = currentStudent,
                            now = System.currentTimeMillis()
                        )?.let { item ->
                            StudentDashboardMapper.toMonthlyFeeUi(item, System.currentTimeMillis())
                        }
                    }
                }

                val batch = batchDeferred?.await()
                val todayClasses = scheduleDeferred?.await().orEmpty()
                val monthAttendance = attendanceDeferred?.await().orEmpty()
                val materials = materialsDeferred?.await().orEmpty()
                val latestTest = latestTestDeferred?.await()
                val notifications = notificationsDeferred?.await().orEmpty()
                val myMonthlyFee = myMonthlyFeeDeferred?.await()

                // Read ids come from the state at update time. Later changes to
                // readNotificationIds update only that field; the unread count waits for the next
                // load.
                _uiState.update {
                    it.copy(
                        batchName = batch?.name,
                        studentStatusChip = studentStatusChip,
                        todayClasses = StudentDashboardMapper.toTodayClassesUi(todayClasses),
                        materialCount = materials.size,
                        latestMaterial = StudentDashboardMapper.toLatestMaterialUi(
                            materials.maxByOrNull { material -> material.createdAt }
                        ),
                        attendance = StudentDashboardMapper.toAttendanceUi(
                            history = monthAttendance,
                            todayDateKey = getTodayDateString()
                        ),
                        attendanceSessions = StudentDashboardMapper.toAttendanceSessionsMap(monthAttendance),
                        latestTest = StudentDashboardMapper.toLatestTestUi(latestTest),
                        recentNotifications = StudentDashboardMapper.toRecentNotificationsUi(
                            notifications = notifications,
                            readNotificationIds = it.readNotificationIds
                        ),
                        unreadNotificationCount = StudentDashboardMapper.unreadCount(
                            notifications = notifications,
                            readNotificationIds = it.readNotificationIds
                        ),
                        myMonthlyFee = myMonthlyFee,
                        isLoading = false
                    )
                }
            } catch (throwable: Throwable) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = throwable.message ?: "Something went wrong"
                    )
                }
            }
        }
    }

    fun onSystemPermissionResult(granted: Boolean) {
        // The uid is captured before launching, so the token is registered for the student who was
        // shown when the result arrived.
        val uid = _uiState.value.studentWithUser?.user?.uid
        viewModelScope.launch {
            // The prompt is recorded as requested whether or not permission was granted.
            notificationPreferences.setSystemNotificationPermissionRequested(true)
            if (granted && !uid.isNullOrBlank()) {
                fcmTokenManager.registerCurrentToken(uid)
            }
        }
    }

    /**
     * Unlike onSystemPermissionResult, this registers the token without checking a grant flag.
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
            // The session is cleared before the auth sign-out. onComplete runs only after both
            // return, and not if either throws.
            studentSessionManager.clearSession()
            authRepository.signOut()
            onComplete()
        }
    }
}
