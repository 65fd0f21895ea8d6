/*
 * Drives a screen that creates or edits a batch, keeping every form value in one
 * AddEditBatchUiState that is replaced through copy-based updates. Editing starts with
 * loadBatchForEdit, which fills the state from the repository and splits the stored timing into
 * start and end fields. The field handlers then change that state and clear any error. saveBatch
 * takes a snapshot of the state and first compresses and uploads a pending cropped thumbnail, or
 * deletes a removed one. Only after that does it write a Batch and a matching PublicBatch in one
 * repository call, and any failure on the way sets errorMessage and stops before that write.
 */
package com.evnelor.app.presentation.teacher

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.ImageCompressor
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.domain.repository.BatchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Gets BatchRepository through Hilt, and every read and write of batch data and thumbnails here
 * goes through it.
 */
@HiltViewModel
class AddEditBatchViewModel @Inject constructor(
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * Each handler changes this through update with copy, so every change replaces the whole state
     * value at once.
     */
    private val _uiState = MutableStateFlow(AddEditBatchUiState())
    val uiState: StateFlow<AddEditBatchUiState> = _uiState.asStateFlow()

    /**
     * Loads existing batch details if editing.
     */
    fun loadBatchForEdit(batchId: String) {
        // A blank id means a new batch, so the state stays in create mode with its defaults.
        if (batchId.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(batchId = batchId, isEditMode = true, isLoading = true) }
            // Every emission is handled, so a later Success refills the form over any edits made
            // since, while Loading emissions leave the state as it is.
            batchRepository.getInternalBatch(batchId).collect { res ->
                if (res is Resource.Success) {
                    // Success with null data is treated as a missing batch and ends loading with
                    // an error.
                    res.data?.let { batch ->
                        val parts = parseTimingRange(batch.timing.trim())
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                name = batch.name,
                                subject = batch.subject,
                                startTime = parts.first,
                                endTime = parts.second,
                                timing = batch.timing.trim(),
                                description = batch.description,
                                studentCount = batch.studentCount,
                                thumbnailUrl = batch.thumbnailUrl,
                                pendingThumbnailBitmap = null,
                                isThumbnailRemoved = false,
                                isActive = batch.isActive,
                                createdAt = batch.createdAt
                            )
                        }
                    } ?: _uiState.update { it.copy(isLoading = false, errorMessage = "Batch not found.") }
                } else if (res is Resource.Error) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = res.message) }
                }
            }
        }
    }

    /**
     * Splits on " - " first, then on " to " in any case: "9:00 - 10:30" gives ("9:00", "10:30"),
     * "9 TO 10" gives ("9", "10"), "Morning" gives ("Morning", ""), and "a - b - c" keeps only "a"
     * and "b".
     */
    private fun parseTimingRange(timing: String): Pair<String, String> {
        if (timing.isBlank()) return Pair("", "")
        
        val parts = if (timing.contains(" - ")) {
            timing.split(" - ")
        } else if (timing.contains(" to ", ignoreCase = true)) {
            timing.split(Regex(" to ", RegexOption.IGNORE_CASE))
        } else {
            listOf(timing)
        }
        
        val start = parts.getOrNull(0)?.trim() ?: ""
        val end = parts.getOrNull(1)?.trim() ?: ""
        return Pair(start, end)
    }

    fun onNameChanged(v: String) {
        _uiState.update { it.copy(name = v, errorMessage = null) }
    }

    fun onSubjectChanged(v: String) {
        _uiState.update { it.copy(subject = v, errorMessage = null) }
    }

    /**
     * Rebuilds timing from both halves so the saved value follows the fields: start "9:00" with
     * end "10:00" gives "9:00 - 10:00", and a blank start leaves just "10:00".
     */
    fun onStartTimeChanged(v: String) {
        _uiState.update { state ->
            val combined = if (v.isNotBlank() && state.endTime.isNotBlank()) {
                "$v - ${state.endTime}"
            } else if (v.isNotBlank()) {
                v
            } else {
                state.endTime
            }
            state.copy(startTime = v, timing = combined, errorMessage = null)
        }
    }

    /**
     * Mirrors onStartTimeChanged for the end field, so with start "9:00" and a blank end, timing
     * becomes "9:00".
     */
    fun onEndTimeChanged(v: String) {
        _uiState.update { state ->
            val combined = if (state.startTime.isNotBlank() && v.isNotBlank()) {
                "${state.startTime} - $v"
            } else if (state.startTime.isNotBlank()) {
                state.startTime
            } else {
                v
            }
            state.copy(endTime = v, timing = combined, errorMessage = null)
        }
    }

    /**
     * Sets timing directly without touching startTime or endTime, so they can differ until a time
     * handler runs again.
     */
    fun onTimingChanged(v: String) {
        _uiState.update { it.copy(timing = v, errorMessage = null) }
    }

    fun onDescriptionChanged(v: String) {
        _uiState.update { it.copy(description = v, errorMessage = null) }
    }

    fun onActiveToggled(v: Boolean) {
        _uiState.update { it.copy(isActive = v, errorMessage = null) }
    }

    /**
     * Keeps the cropped Bitmap until it is compressed and uploaded on save.
     */
    fun onThumbnailCropped(bitmap: Bitmap) {
        _uiState.update { it.copy(pendingThumbnailBitmap = bitmap, isThumbnailRemoved = false, errorMessage = null) }
    }

    /**
     * Clears the stored URL and any pending bitmap, and the flag makes saveBatch delete the stored
     * file.
     */
    fun onRemoveThumbnail() {
        _uiState.update { it.copy(thumbnailUrl = null, isThumbnailRemoved = true, pendingThumbnailBitmap = null, errorMessage = null) }
    }

    /**
     * Saves the batch together with its public copy.
     */
    fun saveBatch(teacherId: String) {
        // The snapshot is read before launching, so edits made while the save runs are not part of
        // this save.
        val state = _uiState.value
        if (state.name.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Batch name cannot be empty.") }
            return
        }

        // A new batch gets an id of "batch_" followed by the current time in milliseconds, and
        // that id names both the thumbnail upload and the records.
        val finalBatchId = if (state.batchId.isNotBlank()) {
            state.batchId
        } else {
            "batch_${System.currentTimeMillis()}"
        }

        // One timestamp serves the whole save, so a new batch gets equal createdAt and updatedAt.
        val now = System.currentTimeMillis()
        viewModelScope.launch {
            _uiState.update { it.copy(isUploadingThumbnail = true, isLoading = true, errorMessage = null) }

            // Handle Thumbnail changes (Compression + Upload or Remove)
            var uploadedThumbnailUrl: String? = state.thumbnailUrl
            // A pending bitmap wins over removal, since onThumbnailCropped resets
            // isThumbnailRemoved. With neither, the existing URL is kept.
            if (state.pendingThumbnailBitmap != null) {
                val bytes = ImageCompressor.compressBitmap(state.pendingThumbnailBitmap)
                // A null result or one over MAX_FILE_SIZE_BYTES stops the save before any
                // upload or write, so stored data stays unchanged.
                if (bytes == null || bytes.size > ImageCompressor.MAX_FILE_SIZE_BYTES) {
                    _uiState.update { it.copy(isUploadingThumbnail = false, isLoading = false, errorMessage = "Thumbnail could not be compressed under 500 KB. Please select a different image.") }
                    return@launch
                }

                // The upload runs before the record write so that both records can carry the
                // returned URL.
                val uploadRes = batchRepository.uploadBatchThumbnail(finalBatchId, bytes)
                when (uploadRes) {
                    is Resource.Success -> {
                        uploadedThumbnailUrl = uploadRes.data
                    }
                    is Resource.Error -> {
                        _uiState.update { it.copy(isUploadingThumbnail = false, isLoading = false, errorMessage = "Failed to upload thumbnail: ${uploadRes.message}") }
                        return@launch
                    }
                    is Resource.Loading -> {}
                }
            } else if (state.isThumbnailRemoved && state.batchId.isNotBlank()) {
                // Delete thumbnail from storage if it was explicitly deleted
                batchRepository.deleteBatchThumbnail(finalBatchId)
                // Storage is deleted only for an existing batch with a non-blank batchId. The
                // delete result is not checked here, and the URL is cleared either way, so both
                // records drop the thumbnail.
                uploadedThumbnailUrl = null
            }

            // Only the upload flag is cleared here, and isLoading stays true until saveRes comes
            // back.
            _uiState.update { it.copy(isUploadingThumbnail = false) }

            // Prepare models
            val internalBatch = Batch(
                id = finalBatchId,
                name = state.name.trim(),
                subject = state.subject.trim(),
                timing = state.timing.trim(),
                description = state.description.trim(),
                teacherId = teacherId,
                studentCount = if (state.isEditMode) state.studentCount else 0,
                isActive = state.isActive,
                thumbnailUrl = uploadedThumbnailUrl,
                createdAt = if (state.isEditMode) state.createdAt else now,
                updatedAt = now
            )

            // The public copy shares the visible fields but carries no teacherId, studentCount or
            // createdAt.
            val publicBatch = PublicBatch(
                id = finalBatchId,
                name = state.name.trim(),
                subject = state.subject.trim(),
                timing = state.timing.trim(),
                description = state.description.trim(),
                isActive = state.isActive,
                thumbnailUrl = uploadedThumbnailUrl,
                updatedAt = now
            )

            // Both records go in one call. On success isSuccess tells the screen it is done, and
            // on error the message is shown and the form kept.
            val saveRes = batchRepository.saveBatch(internalBatch, publicBatch)
            when (saveRes) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isLoading = false, isSuccess = true) }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isLoading = false, errorMessage = saveRes.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
