/*
 * Holds the upload-material form state: batches for the dropdown, the chosen field values and file
 * details, and flags for loading, uploading and the outcome.
 */
package com.evnelor.app.presentation.teacher

import android.net.Uri
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.MaterialType

/**
 * canSubmit is recomputed on each read; sizes from 1 to 10485760 bytes pass, so an unset size of 0
 * or a file of 10485761 bytes blocks submission.
 */
data class UploadMaterialUiState(
    // Dropdown data
    val activeBatches: List<Batch> = emptyList(),

    // Form fields
    val selectedBatchId: String = "",
    val title: String = "",
    val selectedType: MaterialType = MaterialType.NOTES,
    val selectedFileUri: Uri? = null,
    val selectedFileName: String = "",
    val selectedFileSizeBytes: Long = 0L,

    // UI state
    val isLoading: Boolean = false,
    val isUploading: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null
) {
    // Files must be non-empty and at most 10 MB
    val canSubmit: Boolean get() =
        selectedBatchId.isNotBlank()
            && title.isNotBlank()
            && selectedFileUri != null
            && selectedFileSizeBytes in 1L..10L * 1024 * 1024
            && !isUploading
}
