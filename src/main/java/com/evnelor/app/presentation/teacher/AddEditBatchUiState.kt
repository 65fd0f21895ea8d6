/*
 * Immutable state for a screen that creates or edits a batch, holding the form fields, the
 * thumbnail's status and the loading, error and success flags.
 */
package com.evnelor.app.presentation.teacher

import android.graphics.Bitmap

/**
 * createdAt takes the clock time when an instance is built without it, and copy() keeps the
 * current value unless one is passed.
 */
data class AddEditBatchUiState(
    val batchId: String = "",
    val name: String = "",
    val subject: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val timing: String = "",
    val description: String = "",
    val studentCount: Int = 0,
    val thumbnailUrl: String? = null,
    val pendingThumbnailBitmap: Bitmap? = null,
    val isThumbnailRemoved: Boolean = false,
    val isUploadingThumbnail: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val isActive: Boolean = true,
    val isEditMode: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false
)
