/*
 * Backs a teacher's announcement form. It seeds the title, the message and an optional batch from
 * navigation arguments, then streams the batch list, keeping only active batches. All form input
 * lives in one immutable state snapshot exposed as a read-only flow, and every handler replaces
 * that snapshot through update while clearing any validation error. publishNotification checks the
 * snapshot in a fixed order and stops at the first failure. It then builds a NotificationItem and
 * publishes it inside viewModelScope, reporting progress through isPublishing, publishSuccess and
 * errorMessage.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationTargetType
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.NotificationRepository
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CreateNotificationViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository,
    private val batchRepository: BatchRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Every write goes through update with copy, so the batch collector and the UI handlers each
     * change only their own fields without dropping each other's.
     */
    private val _uiState = MutableStateFlow(CreateNotificationUiState())
    val uiState: StateFlow<CreateNotificationUiState> = _uiState.asStateFlow()

    init {
        // Missing arguments fall back to empty strings, so a blank initialBatchId means no batch
        // is preselected.
        val initialBatchId = savedStateHandle.get<String>("initialBatchId") ?: ""
        val initialTitle = savedStateHandle.get<String>("initialTitle") ?: ""
        val initialMessage = savedStateHandle.get<String>("initialMessage") ?: ""

        // A preselected batch forces the BATCH target. The batch loader later keeps this id even
        // if it is not active, and publishing then rejects it in the existence check.
        if (initialBatchId.isNotBlank()) {
            _uiState.update {
                it.copy(
                    title = initialTitle,
                    message = initialMessage,
                    targetType = NotificationTargetType.BATCH,
                    selectedBatchId = initialBatchId
                )
            }
        } else {
            _uiState.update {
                it.copy(title = initialTitle, message = initialMessage)
            }
        }

        // Called after seeding, so the collector sees any preselected batch id when it picks a
        // default.
        loadActiveBatches()
    }

    private fun loadActiveBatches() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingBatches = true) }
            // The collection runs for the life of viewModelScope, so each emission re-filters the
            // list. Loading emissions are ignored and leave isLoadingBatches as set above.
            batchRepository.getAllInternalBatches().collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        val filteredActive = resource.data.filter { it.isActive }
                        _uiState.update { current ->
                            val defaultBatch = if (current.selectedBatchId.isNotBlank()) {
                                current.selectedBatchId
                            } else {
                                filteredActive.firstOrNull()?.id ?: ""
                            }
                            current.copy(
                                activeBatches = filteredActive,
                                selectedBatchId = defaultBatch,
                                isLoadingBatches = false
                            )
                        }
                    }
                    is Resource.Error -> {
                        // On error, activeBatches keeps its previous value, so a BATCH publish
                        // after a failed first load fails the existence check.
                        _uiState.update {
                            it.copy(
                                isLoadingBatches = false,
                                errorMessage = resource.message
                            )
                        }
                    }
                    is Resource.Loading -> {}
                }
            }
        }
    }

    fun onTitleChange(newTitle: String) {
        // Input longer than 100 characters is ignored rather than truncated, so the field keeps
        // its previous text.
        if (newTitle.length <= 100) {
            _uiState.update { it.copy(title = newTitle, validationError = null) }
        }
    }

    fun onMessageChange(newMessage: String) {
        if (newMessage.length <= 1000) {
            _uiState.update { it.copy(message = newMessage, validationError = null) }
        }
    }

    fun onTargetTypeChange(newTarget: NotificationTargetType) {
        _uiState.update { it.copy(targetType = newTarget, validationError = null) }
    }

    fun onBatchSelected(batchId: String) {
        _uiState.update { it.copy(selectedBatchId = batchId, validationError = null) }
    }

    /**
     * Presets are fixed durations counted from the moment of selection, not calendar boundaries;
     * ONE_MONTH is always 30 days. For example, ONE_DAY picked at now = 1,000,000 gives 1,000,000
     * + 86,400,000 = 87,400,000.
     */
    fun onExpiryPresetSelected(preset: ExpiryPreset) {
        val now = System.currentTimeMillis()
        val calculatedExpiry = when (preset) {
            ExpiryPreset.ONE_DAY -> now + 24L * 60 * 60 * 1000
            ExpiryPreset.THREE_DAYS -> now + 3L * 24 * 60 * 60 * 1000
            ExpiryPreset.ONE_WEEK -> now + 7L * 24 * 60 * 60 * 1000
            ExpiryPreset.ONE_MONTH -> now + 30L * 24 * 60 * 60 * 1000
            ExpiryPreset.NO_EXPIRY -> null
            ExpiryPreset.CUSTOM -> {
                // Falls back to one week from now until a custom date has been picked
                val defaultTarget = now + 7L * 24 * 60 * 60 * 1000
                // A custom date picked earlier is reused when CUSTOM is chosen again.
                _uiState.value.customExpiryDateMillis ?: defaultTarget
            }
        }
        _uiState.update {
            it.copy(
                selectedExpiryPreset = preset,
                expiresAt = calculatedExpiry,
                validationError = null
            )
        }
    }

    fun onCustomExpiryDateSelected(dateMillis: Long) {
        // Set to the end of the chosen day (23:59:59.000)
        val adjustedMillis = dateMillis + (24L * 60 * 60 * 1000) - 1000L
        // Picking a date also switches the preset to CUSTOM and stores the date, so
        // onExpiryPresetSelected(CUSTOM) can restore it later.
        _uiState.update {
            it.copy(
                selectedExpiryPreset = ExpiryPreset.CUSTOM,
                customExpiryDateMillis = adjustedMillis,
                expiresAt = adjustedMillis,
                validationError = null
            )
        }
    }

    /**
     * Validation reads the single snapshot taken here. Checks run in order (title, message, batch,
     * expiry, signed-in user), and only the first failure is shown.
     */
    fun publishNotification(onSuccess: () -> Unit) {
        val state = _uiState.value
        val cleanTitle = state.title.trim()
        val cleanMessage = state.message.trim()

        if (cleanTitle.isBlank()) {
            _uiState.update { it.copy(validationError = "Title cannot be blank") }
            return
        }
        // Limits apply to the trimmed text, so surrounding whitespace never counts against them.
        if (cleanTitle.length > 100) {
            _uiState.update { it.copy(validationError = "Title cannot exceed 100 characters") }
            return
        }
        if (cleanMessage.isBlank()) {
            _uiState.update { it.copy(validationError = "Message cannot be blank") }
            return
        }
        if (cleanMessage.length > 1000) {
            _uiState.update { it.copy(validationError = "Message cannot exceed 1000 characters") }
            return
        }

        if (state.targetType == NotificationTargetType.BATCH) {
            if (state.selectedBatchId.isBlank()) {
                _uiState.update { it.copy(validationError = "Please select an active batch for this announcement") }
                return
            }
            // Check if the selected batch is in the activeBatches list
            val batchExists = state.activeBatches.any { it.id == state.selectedBatchId }
            if (!batchExists) {
                _uiState.update { it.copy(validationError = "Selected batch is inactive or does not exist") }
                return
            }
        }

        // Expiration validation
        if (state.expiresAt != null && state.expiresAt <= System.currentTimeMillis()) {
            // Re-checked at publish time because a preset's expiry can pass after selection, and a
            // custom date in the past also ends before now.
            _uiState.update { it.copy(validationError = "Expiration date must be in the future") }
            return
        }

        // A missing signed-in user becomes "" and is reported through errorMessage, not
        // validationError.
        val teacherId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
        if (teacherId.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Authentication error. Please re-login.") }
            return
        }

        // Everything is taken from the snapshot captured before launch, so edits made while
        // publishing are not included.
        viewModelScope.launch {
            _uiState.update { it.copy(isPublishing = true, errorMessage = null, validationError = null) }

            val notification = NotificationItem(
                title = cleanTitle,
                message = cleanMessage,
                targetType = state.targetType,
                targetBatchId = if (state.targetType == NotificationTargetType.BATCH) state.selectedBatchId else null,
                createdBy = teacherId,
                createdAt = System.currentTimeMillis(),
                expiresAt = state.expiresAt
            )

            // Loading results change nothing here.
            when (val result = notificationRepository.publishNotification(notification)) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isPublishing = false, publishSuccess = true) }
                    // Called only after publishSuccess is set, and never on Error.
                    onSuccess()
                }
                is Resource.Error -> {
                    // A null error message falls back to a generic text.
                    _uiState.update { it.copy(isPublishing = false, errorMessage = result.message ?: "Failed to publish announcement") }
                }
                is Resource.Loading -> {}
            }
        }
    }

    /**
     * Clears both error fields, leaving publishSuccess and isPublishing unchanged.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null, validationError = null) }
    }
}
