/*
 * Holds the student notifications screen state in one StateFlow, filled by three preference
 * collectors started in init and by a chain of nested collectors. The signed-in user's profile
 * supplies a batch id, which drives both a batch-name lookup and the notifications stream. Each
 * nested collector is kept in a Job field and cancelled before it is relaunched, so a repeated
 * profile emission or a reload replaces a stream rather than duplicating it. Read state comes from
 * preferences, not from the notification list, and is pruned to ids still present in that list.
 */
package com.evnelor.app.presentation.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.datastore.NotificationPreferences
import com.evnelor.app.core.notifications.FcmTokenManager
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.NotificationRepository
import com.evnelor.app.domain.repository.StudentRepository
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
class MyNotificationsViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val notificationRepository: NotificationRepository,
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository,
    private val notificationPreferences: NotificationPreferences,
    private val fcmTokenManager: FcmTokenManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(MyNotificationsUiState())
    val uiState: StateFlow<MyNotificationsUiState> = _uiState.asStateFlow()

    /**
     * Each job holds the latest collector of its stream so that the next launch can cancel it
     * first; each is null until its first launch.
     */
    private var notificationsJob: Job? = null
    private var batchNameJob: Job? = null
    private var profileJob: Job? = null

    /**
     * Each preference flow gets its own coroutine because a collect does not return until its flow
     * completes, so collecting them in sequence in one coroutine would leave the later ones
     * waiting.
     */
    init {
        viewModelScope.launch {
            notificationPreferences.readNotificationIds.collect { ids ->
                _uiState.update { it.copy(readNotificationIds = ids) }
            }
        }
        viewModelScope.launch {
            notificationPreferences.hasRequestedSystemNotificationPermission.collect { requested ->
                _uiState.update { it.copy(hasRequestedSystemPermission = requested) }
            }
        }
        viewModelScope.launch {
            notificationPreferences.hasDismissedNotificationReminder.collect { dismissed ->
                _uiState.update { it.copy(hasDismissedReminder = dismissed) }
            }
        }
        loadStudentBatchAndNotifications()
    }

    fun loadStudentBatchAndNotifications() {
        val currentUid = auth.currentUser?.uid
        // With no signed-in user, only the loading flag and error change, and any notifications
        // already in state stay as they are.
        if (currentUid.isNullOrBlank()) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = "User is not logged in. Please sign in to view announcements."
                )
            }
            return
        }

        // The batch-name and notifications jobs are launched in viewModelScope, not inside this
        // coroutine, so this cancel leaves them running until the next profile Success replaces
        // them.
        profileJob?.cancel()
        profileJob = viewModelScope.launch {
            // Clears any stale error at the start of each load attempt, including a retry after an
            // error.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            studentRepository.getStudentProfile(currentUid).collect { profileResource ->
                when (profileResource) {
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                    is Resource.Success -> {
                        val profile = profileResource.data
                        if (profile == null) {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    errorMessage = "Student profile not found. Please contact academy administrator."
                                )
                            }
                            // This leaves only the current emission's lambda, so the collector
                            // keeps listening for later profile emissions.
                            return@collect
                        }

                        val myBatchId = profile.batchId
                        // The batch id is stored even when blank.
                        _uiState.update { it.copy(currentBatchId = myBatchId) }

                        batchNameJob?.cancel()
                        if (myBatchId.isNotBlank()) {
                            batchNameJob = viewModelScope.launch {
                                batchRepository.getInternalBatch(myBatchId).collect { batchRes ->
                                    if (batchRes is Resource.Success) {
                                        // Loading, Error and a null Success are ignored, so the
                                        // previously shown batch name stays until a Success with
                                        // data arrives.
                                        batchRes.data?.let { batch ->
                                            _uiState.update { it.copy(currentBatchName = batch.name) }
                                        }
                                    }
                                }
                            }
                        } else {
                            _uiState.update { it.copy(currentBatchName = "") }
                        }

                        notificationsJob?.cancel()
                        notificationsJob = viewModelScope.launch {
                            // This is called even with a blank batch id; the repository decides
                            // what that returns.
                            notificationRepository.getNotificationsForStudent(
                                myBatchId,
                                currentUid
                            ).collect { resource ->
                                when (resource) {
                                    is Resource.Loading -> {
                                        _uiState.update { it.copy(isLoading = true) }
                                    }
                                    is Resource.Success -> {
                                        val list = resource.data
                                        _uiState.update {
                                            it.copy(
                                                isLoading = false,
                                                notifications = list,
                                                errorMessage = null
                                            )
                                        }
                                        
                                        // Prune read IDs that are no longer in the active list
                                        val activeIds = list.map { n -> n.id }.toSet()
                                        // An empty list skips pruning, so stored read ids are left
                                        // untouched when the stream emits no notifications.
                                        if (activeIds.isNotEmpty()) {
                                            // Pruning runs in its own coroutine, so the
                                            // notifications collector does not wait for the
                                            // preferences write before taking its next emission.
                                            viewModelScope.launch {
                                                notificationPreferences.pruneReadIds(activeIds)
                                            }
                                        }
                                    }
                                    is Resource.Error -> {
                                        _uiState.update {
                                            it.copy(
                                                isLoading = false,
                                                errorMessage = resource.message ?: "Failed to load announcements"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is Resource.Error -> {
                        // A profile error leaves any running notifications and batch-name jobs in
                        // place.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = profileResource.message ?: "Failed to load student profile"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only preferences are written here; uiState picks up the change through the
     * readNotificationIds collector started in init.
     */
    fun markAsRead(notificationId: String) {
        viewModelScope.launch {
            notificationPreferences.markAsRead(notificationId)
        }
    }

    fun markAllAsRead() {
        // The ids are snapshotted before launching, so notifications that arrive afterwards are
        // not marked.
        val allIds = _uiState.value.notifications.map { it.id }
        viewModelScope.launch {
            notificationPreferences.markMultipleAsRead(allIds)
        }
    }

    /**
     * The uid is read before the coroutine starts. The requested flag is set whether or not
     * permission was granted, so a denial also counts as requested, but the token is registered
     * only when permission was granted and a user is signed in.
     */
    fun onSystemPermissionResult(granted: Boolean) {
        val currentUid = auth.currentUser?.uid
        viewModelScope.launch {
            notificationPreferences.setSystemNotificationPermissionRequested(true)
            if (granted && !currentUid.isNullOrBlank()) {
                fcmTokenManager.registerCurrentToken(currentUid)
            }
        }
    }
    
    /**
     * This is the same as the granted path of onSystemPermissionResult, with no grant flag to
     * check.
     */
    fun onNotificationPermissionGranted() {
        val currentUid = auth.currentUser?.uid
        viewModelScope.launch {
            notificationPreferences.setSystemNotificationPermissionRequested(true)
            if (!currentUid.isNullOrBlank()) {
                fcmTokenManager.registerCurrentToken(currentUid)
            }
        }
    }

    fun dismissPermissionReminder() {
        viewModelScope.launch {
            notificationPreferences.setNotificationReminderDismissed(true)
        }
    }

    /**
     * This only clears the message and does not retry the load; loadStudentBatchAndNotifications
     * must be called for that.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }
}
