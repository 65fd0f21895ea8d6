/*
 * Runs the teacher screen for uploading a PDF study material to a batch, keeping all screen data
 * in one state flow that the UI observes. Call init first: it marks loading, keeps any batch id
 * passed in, and collects batches from the batch repository. Each change handler copies one field
 * into state and clears the error. onFileSelected finds the file's name and size and stores the
 * file only if it passes the PDF and 10 MB checks. upload checks a snapshot of state, sends its
 * fields to the material repository, then records success or the error.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.MaterialRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UploadMaterialViewModel @Inject constructor(
    private val materialRepository: MaterialRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(UploadMaterialUiState())
    val uiState: StateFlow<UploadMaterialUiState> = _uiState.asStateFlow()

    fun init(initialBatchId: String = "") {
        _uiState.update { it.copy(isLoading = true, selectedBatchId = initialBatchId, errorMessage = null) }
        viewModelScope.launch {
            // Every emission re-applies the active filter, so inactive batches never reach
            // activeBatches.
            batchRepository.getAllInternalBatches().collect { res ->
                if (res is Resource.Success) {
                    val activeBatches = res.data.filter { it.isActive }
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            activeBatches = activeBatches,
                            selectedBatchId = state.selectedBatchId.ifBlank {
                                // ifBlank keeps an id that was passed in or chosen earlier;
                                // init("") with active batches [b1, b2] selects b1, and an empty
                                // list leaves it "".
                                activeBatches.firstOrNull()?.id ?: ""
                            }
                        )
                    }
                } else if (res is Resource.Error) {
                    // An error ends loading but keeps any batches from earlier emissions.
                    _uiState.update { it.copy(isLoading = false, errorMessage = res.message) }
                }
            }
        }
    }

    fun onBatchSelected(batchId: String) {
        // Editing a field clears errorMessage, so an old validation message goes away as soon as
        // the user changes something.
        _uiState.update { it.copy(selectedBatchId = batchId, errorMessage = null) }
    }

    fun onTitleChanged(title: String) {
        _uiState.update { it.copy(title = title, errorMessage = null) }
    }

    fun onTypeSelected(type: MaterialType) {
        _uiState.update { it.copy(selectedType = type, errorMessage = null) }
    }

    fun onFileSelected(context: Context, uri: Uri?) {
        // A null uri leaves state unchanged.
        if (uri == null) return

        // Resolve file name & size via ContentResolver
        var resolvedName = "document.pdf"
        // Stays 0 until the provider reports a size or the bytes are counted below.
        var resolvedSize = 0L

        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use { c ->
            if (c.moveToFirst()) {
                val nameIdx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIdx = c.getColumnIndex(OpenableColumns.SIZE)
                // A missing display name falls back to the default, so that file still passes the
                // .pdf check.
                if (nameIdx != -1) resolvedName = c.getString(nameIdx) ?: "document.pdf"
                if (sizeIdx != -1) resolvedSize = c.getLong(sizeIdx)
            }
        }

        // A provider that reports no size: count the bytes instead.
        if (resolvedSize <= 0L) {
            val buffer = ByteArray(8192)
            resolvedSize = runCatching {
                // Reads up to 8192 bytes at a time until read returns -1 and sums the chunk
                // lengths; a 20000-byte file reads 8192 + 8192 + 3616. A null stream or any
                // exception gives 0.
                context.contentResolver.openInputStream(uri)?.use { stream -> generateSequence { stream.read(buffer).takeIf { it >= 0 } }.sumOf { it.toLong() } }
            }.getOrNull() ?: 0L
        }

        // The check ignores case, so "Notes.PDF" is accepted; a rejected file leaves any earlier
        // selection in place.
        if (!resolvedName.lowercase().endsWith(".pdf")) {
            _uiState.update { it.copy(errorMessage = "Only PDF files are supported") }
            return
        }

        val maxBytes = 10 * 1024 * 1024L // 10 MB
        // The limit is 10,485,760 bytes and the comparison is strict, so a file of exactly that
        // size passes.
        if (resolvedSize > maxBytes) {
            _uiState.update { it.copy(errorMessage = "File size exceeds maximum limit of 10 MB") }
            return
        }

        _uiState.update {
            it.copy(
                selectedFileUri = uri,
                selectedFileName = resolvedName,
                selectedFileSizeBytes = resolvedSize,
                errorMessage = null
            )
        }
    }

    fun upload(teacherUid: String) {
        // The request uses this snapshot, so edits made after upload starts are not sent. With no
        // file selected, upload returns without showing a message.
        val state = _uiState.value
        val uri = state.selectedFileUri ?: return
        if (!state.canSubmit) {
            _uiState.update { it.copy(errorMessage = "Please fill in all required fields and select a PDF <= 10 MB") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isUploading = true, errorMessage = null) }
            val resource = materialRepository.uploadStudyMaterial(
                batchId = state.selectedBatchId,
                title = state.title.trim(),
                type = state.selectedType,
                fileUri = uri,
                fileName = state.selectedFileName,
                fileSizeBytes = state.selectedFileSizeBytes,
                teacherId = teacherUid
            )
            if (resource is Resource.Success) {
                // Both outcomes reset isUploading, so the UI leaves its uploading state after
                // either one.
                _uiState.update { it.copy(isUploading = false, isSuccess = true, errorMessage = null) }
            } else if (resource is Resource.Error) {
                _uiState.update { it.copy(isUploading = false, errorMessage = resource.message) }
            }
        }
    }
}
