/*
 * Holds the teacher's notification list, a batch id-to-name map, a filter choice and busy or
 * message flags in one StateFlow that the UI observes. loadData, run once at creation and again on
 * refresh, starts two long-lived collectors, one for batches and one for notifications, and tracks
 * their jobs so that a reload replaces them. The delete actions call suspending repository
 * functions and then edit the cached list themselves, so the screen updates without waiting for a
 * new emission.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.NotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationsHubViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationsHubUiState())
    val uiState: StateFlow<NotificationsHubUiState> = _uiState.asStateFlow()
    // Collectors of the last load, cancelled when loadData runs again
    private val loadJobs = mutableListOf<Job>()

    init {
        loadData()
    }

    fun loadData() {
        // Cancelling before relaunching leaves only the two collectors of the latest call running,
        // so a flow from an earlier load cannot overwrite newer state.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        loadJobs += viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // Load batches
            batchRepository.getAllInternalBatches().collect { result ->
                if (result is Resource.Success) {
                    // Only success results rebuild the map, and loading or error results keep the
                    // previous one. With duplicate ids, associate keeps the last name.
                    _uiState.update { it.copy(batchesMap = result.data.associate { b -> b.id to b.name }) }
                }
            }
        }

        loadJobs += viewModelScope.launch {
            // Observe all of the teacher's notifications
            notificationRepository.getAllNotificationsForTeacher().collect { result ->
                when (result) {
                    is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is Resource.Success -> _uiState.update {
                        it.copy(isLoading = false, notifications = result.data, errorMessage = null)
                    }
                    is Resource.Error -> _uiState.update {
                        it.copy(isLoading = false, errorMessage = result.message)
                    }
                }
            }
        }
    }

    fun setFilter(filter: NotificationFilter) {
        _uiState.update { it.copy(selectedFilter = filter) }
    }

    fun deleteNotification(notificationId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isDeleting = true) }
            
            // On success the item is removed from the cached list straight away, without waiting
            // for the notification flow to emit again.
            when (val result = notificationRepository.deleteNotification(notificationId)) {
                is Resource.Success -> {
                    _uiState.update { state ->
                        state.copy(
                            isDeleting = false,
                            notifications = state.notifications.filter { it.id != notificationId }
                        )
                    }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isDeleting = false, errorMessage = result.message ?: "Failed to delete notification") }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun deleteExpiredNotifications() {
        viewModelScope.launch {
            _uiState.update { it.copy(isClearingExpired = true, errorMessage = null) }
            when (val result = notificationRepository.deleteExpiredNotifications()) {
                is Resource.Success -> {
                    // The device clock at success time decides what is dropped. An item goes when
                    // its expiresAt is non-null and not later than now, so expiresAt 1000 with now
                    // 1000 is removed, and a null expiresAt is never removed. result.data supplies
                    // the count in the message.
                    val now = System.currentTimeMillis()
                    _uiState.update { state ->
                        state.copy(
                            isClearingExpired = false,
                            notifications = state.notifications
                                .filterNot { it.expiresAt != null && it.expiresAt <= now },
                            successMessage = "Cleaned up ${result.data} expired announcement(s)"
                        )
                    }
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(isClearingExpired = false, errorMessage = result.message ?: "Failed to delete expired notifications")
                    }
                }
                is Resource.Loading -> {}
            }
        }
    }

    /**
     * Clears both messages together, so the UI can call it once after showing either kind.
     */
    fun clearError() = _uiState.update { it.copy(errorMessage = null, successMessage = null) }
}
