/*
 * Immutable form state for composing a notification, covering text, audience target and batch
 * choice, loading and publishing flags, expiry choice and error messages.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.NotificationTargetType

/**
 * The default expiresAt is evaluated whenever an instance is built without it, giving now plus 7 ×
 * 86,400,000 ms (604,800,000 ms); copy() keeps the existing value.
 */
data class CreateNotificationUiState(
    val title: String = "",
    val message: String = "",
    val targetType: NotificationTargetType = NotificationTargetType.ALL,
    val selectedBatchId: String = "",
    val activeBatches: List<Batch> = emptyList(),
    val isLoadingBatches: Boolean = false,
    val isPublishing: Boolean = false,
    val publishSuccess: Boolean = false,
    // Expiry
    val selectedExpiryPreset: ExpiryPreset = ExpiryPreset.ONE_WEEK,
    val customExpiryDateMillis: Long? = null,
    val expiresAt: Long? = System.currentTimeMillis() + 7 * 86_400_000L,
    val errorMessage: String? = null,
    val validationError: String? = null,
)
