/*
 * Keeps a teacher's list of study materials in sync with two repository streams, filters it by
 * batch and type, and handles the delete and open-as-PDF actions. loadData starts one collector
 * for materials and one for batches. Each collector refreshes its private cache and then calls
 * applyFilters, which rebuilds the displayed list from both caches and the filter choices held in
 * the UI state. The filter handlers write the new choice into the state before calling
 * applyFilters. The delete and open actions run one-shot coroutines that toggle isActionInProgress
 * and report the result through successMessage or errorMessage.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.MaterialRepository
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MaterialsHubViewModel @Inject constructor(
    private val materialRepository: MaterialRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MaterialsHubUiState())
    val uiState: StateFlow<MaterialsHubUiState> = _uiState.asStateFlow()

    /**
     * Either cache can fill first, so applyFilters runs after each one. While a material's batch
     * is not cached yet, its name falls back to "Batch".
     */
    private var allBatchesCache: List<Batch> = emptyList()
    private var allMaterialsCache: List<StudyMaterial> = emptyList()
    // Listeners of the last load, cancelled when loadData runs again
    private val loadJobs = mutableListOf<Job>()

    init {
        loadData()
    }

    fun loadData() {
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        // Stops the earlier collectors so that calling loadData again does not leave two streams
        // writing the same caches.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()

        // 1. Observe materials across all batches
        loadJobs += viewModelScope.launch {
            // The string "ALL" passed here is the same value that applyFilters treats as no batch
            // filter.
            materialRepository.getMaterialsByBatch("ALL").collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        allMaterialsCache = resource.data
                        _uiState.update { it.copy(isLoading = false, errorMessage = null) }
                        applyFilters()
                    }
                    is Resource.Error -> {
                        // The materials cache is left as it was, so the last successful list stays
                        // on screen next to the error.
                        _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                    }
                    is Resource.Loading -> {
                        // Keep loading running
                    }
                }
            }
        }

        // 2. Observe internal batches for the batch filter
        loadJobs += viewModelScope.launch {
            batchRepository.getAllInternalBatches().collect { resource ->
                if (resource is Resource.Success) {
                    allBatchesCache = resource.data
                    _uiState.update { it.copy(batches = allBatchesCache) }
                    applyFilters()
                }
            }
        }
    }

    fun onBatchFilterChanged(batchId: String) {
        _uiState.update {
            it.copy(
                selectedBatchId = batchId
            )
        }
        // applyFilters reads _uiState.value, so the selection must be stored before it runs.
        applyFilters()
    }

    fun onTypeFilterChanged(type: MaterialType?) {
        _uiState.update {
            it.copy(
                selectedTypeFilter = type
            )
        }
        applyFilters()
    }

    fun deleteMaterial(material: StudyMaterial) {
        viewModelScope.launch {
            _uiState.update { it.copy(isActionInProgress = true, errorMessage = null) }
            when (val res = materialRepository.deleteMaterial(material)) {
                is Resource.Success<*> -> {
                    // Drops the item from the cache by id, so applyFilters hides it without
                    // waiting for the stream to emit again.
                    allMaterialsCache = allMaterialsCache.filter { it.id != material.id }
                    _uiState.update {
                        it.copy(
                            isActionInProgress = false,
                            successMessage = "Material deleted successfully"
                        )
                    }
                    applyFilters()
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isActionInProgress = false, errorMessage = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun openMaterialPdf(context: Context, material: StudyMaterial) {
        viewModelScope.launch {
            // openingMaterialId marks which row is busy; it is cleared before the viewer is
            // launched.
            _uiState.update { it.copy(isActionInProgress = true, openingMaterialId = material.id, errorMessage = null) }
            when (val res = materialRepository.downloadMaterialToCache(context, material)) {
                is Resource.Success<*> -> {
                    // Progress is cleared before the file is handed to a viewer, so a failure in
                    // the try block below only sets errorMessage.
                    _uiState.update { it.copy(isActionInProgress = false, openingMaterialId = null) }
                    try {
                        // If the result is not a File, the exception is caught below and shown
                        // with the same message as a missing PDF viewer.
                        val file = res.data as File
                        // The authority must match a FileProvider declared by the app, otherwise
                        // getUriForFile throws.
                        val uri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/pdf")
                            // The read grant lets the viewer open the content URI. NEW_TASK is
                            // required when the given context is not an Activity.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        _uiState.update {
                            it.copy(errorMessage = "No application found to open PDF: ${e.localizedMessage}")
                        }
                    }
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(isActionInProgress = false, openingMaterialId = null, errorMessage = res.message)
                    }
                }
                is Resource.Loading -> {}
            }
        }
    }

    private fun applyFilters() {
        val currentState = _uiState.value
        // Indexes the batches by id so that each material looks up its batch name directly.
        val batchMap = allBatchesCache.associateBy { it.id }
        
        // For example, batch "ALL" with type null keeps every material, while batch "b1" with type
        // PDF keeps only the PDFs in batch b1.
        val filtered = allMaterialsCache.filter { mat ->
            val mBatch = currentState.selectedBatchId == "ALL" ||
                    mat.batchId == currentState.selectedBatchId
            val mType = currentState.selectedTypeFilter == null ||
                    mat.type == currentState.selectedTypeFilter

            mBatch && mType
        }

        val displayItems = filtered.map { mat ->
            MaterialDisplayItem(
                material = mat,
                batchName = batchMap[mat.batchId]?.name ?: "Batch"
            )
        }

        // Only the materials are replaced here; the batches list is set by its own collector.
        _uiState.update {
            it.copy(
                materials = displayItems
            )
        }
    }
}
