/*
 * Drives a student's study-materials screen. It works out the signed-in student's batch, streams
 * that batch's materials and name into one UI state flow, and supports a type filter and opening a
 * material as a PDF. loadData looks for the batch id in three places: the cached session profile,
 * the live profile flow and the student record. Whichever source yields a new non-blank id stores
 * it and restarts the material and batch observers. Each collector is kept in a Job field and
 * cancelled before it is relaunched, so at most one runs per stream. Filtering is recomputed from
 * an unfiltered cache.
 */
package com.evnelor.app.presentation.student

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.session.StudentSessionManager
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.MaterialRepository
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
class MyMaterialsViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val studentSessionManager: StudentSessionManager,
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository,
    private val materialRepository: MaterialRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MyMaterialsUiState())
    val uiState: StateFlow<MyMaterialsUiState> = _uiState.asStateFlow()

    /**
     * Unfiltered list from the last successful materials emission, so a filter change can
     * re-derive the visible list without fetching again.
     */
    private var allMaterialsCache: List<StudyMaterial> = emptyList()
    /**
     * Handles to running collectors; each is cancelled before a replacement starts, so repeated
     * loadData or batch changes never leave duplicate collectors writing state.
     */
    private var materialsJob: Job? = null
    private var batchJob: Job? = null
    private var profileJob: Job? = null
    private var studentJob: Job? = null

    init {
        // Starts loading as soon as the ViewModel is created, so the screen has data without
        // calling loadData itself.
        loadData()
    }

    fun loadData() {
        val currentUserId = auth.currentUser?.uid
        // A null or blank uid ends here with no collectors started; only loading is cleared and
        // the error set.
        if (currentUserId.isNullOrBlank()) {
            _uiState.update { it.copy(isLoading = false, errorMessage = "User not logged in") }
            return
        }

        // Clears any earlier error so a retry starts clean; isLoading is left unchanged.
        _uiState.update { it.copy(errorMessage = null) }

        // 1. Use the cached student profile if present
        val cachedProfile = studentSessionManager.studentProfileState.value
        // Using the cached profile lets materials start loading before the profile flow or
        // repository answer. Storing batchId here also stops the collectors below from restarting
        // for the same id.
        if (cachedProfile.batchId.isNotBlank()) {
            _uiState.update { it.copy(batchId = cachedProfile.batchId) }
            startObservingMaterials(cachedProfile.batchId)
            startObservingBatch(cachedProfile.batchId)
        }

        profileJob?.cancel()
        // The comparison with the stored batchId makes repeat emissions of the same id, including
        // the cached one set above, a no-op; only a real batch change restarts the observers.
        profileJob = viewModelScope.launch {
            studentSessionManager.studentProfileState.collect { profile ->
                if (profile.batchId.isNotBlank()) {
                    val currBatchId = _uiState.value.batchId
                    if (profile.batchId != currBatchId) {
                        _uiState.update { it.copy(batchId = profile.batchId) }
                        startObservingMaterials(profile.batchId)
                        startObservingBatch(profile.batchId)
                    }
                }
            }
        }

        // 2. Fetch the student record to resolve the batch
        studentJob?.cancel()
        // Errors from this lookup are shown only while no batch id is known, so a failure here
        // cannot hide materials already resolved from the session.
        studentJob = viewModelScope.launch {
            studentRepository.getStudentWithUser(currentUserId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val studentData = resource.data
                        if (studentData != null) {
                            val batchId = studentData.student.batchId
                            // Example: if the session gave B1 and the record also says B1, nothing
                            // restarts; if the record says B2, the state switches to B2 and both
                            // observers restart.
                            if (batchId.isNotBlank() && batchId != _uiState.value.batchId) {
                                _uiState.update { it.copy(batchId = batchId) }
                                startObservingMaterials(batchId)
                                startObservingBatch(batchId)
                            } else if (batchId.isBlank() && _uiState.value.batchId.isBlank()) {
                                // Reached only when neither the session nor the record supplied a
                                // batch.
                                _uiState.update { it.copy(isLoading = false, errorMessage = "No batch assigned") }
                            }
                        } else {
                            if (_uiState.value.batchId.isBlank()) {
                                _uiState.update { it.copy(isLoading = false, errorMessage = "Student record not found") }
                            }
                        }
                    }
                    is Resource.Error -> {
                        if (_uiState.value.batchId.isBlank()) {
                            _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                        }
                    }
                }
            }
        }
    }

    private fun startObservingMaterials(batchId: String) {
        materialsJob?.cancel()
        materialsJob = viewModelScope.launch {
            materialRepository.getCurrentBatchMaterials(batchId).collect { resource ->
                when (resource) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // Null data is treated as an empty list, so the screen shows no materials
                        // instead of failing.
                        allMaterialsCache = resource.data ?: emptyList()
                        _uiState.update { it.copy(isLoading = false, errorMessage = null) }
                        // Runs after the cache is replaced, so the current filter also applies to
                        // newly arrived materials.
                        applyFilters()
                    }
                    is Resource.Error -> {
                        // On error the cache and the shown list keep their previous contents.
                        _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                    }
                }
            }
        }
    }

    private fun startObservingBatch(batchId: String) {
        batchJob?.cancel()
        batchJob = viewModelScope.launch {
            // Loading and error emissions are ignored, and so is a null batch, so batchName keeps
            // its last value.
            batchRepository.getInternalBatch(batchId).collect { resource ->
                if (resource is Resource.Success) {
                    resource.data?.let { batch ->
                        _uiState.update { it.copy(batchName = batch.name) }
                    }
                }
            }
        }
    }

    fun onTypeFilterChanged(type: MaterialType?) {
        // A null type means no filter and shows every material.
        _uiState.update { it.copy(selectedTypeFilter = type) }
        applyFilters()
    }

    fun openMaterialPdf(context: Context, material: StudyMaterial) {
        viewModelScope.launch {
            // openingMaterialId lets the UI mark which item is being fetched while isOpening is
            // true.
            _uiState.update {
                it.copy(
                    isOpening = true,
                    openingMaterialId = material.id,
                    errorMessage = null
                )
            }

            // Suspends until the download finishes and returns a single result.
            val resource = materialRepository.downloadMaterialToCache(context, material)
            when (resource) {
                is Resource.Success -> {
                    // The opening state is cleared before the viewer launch, so it still ends if
                    // the launch throws.
                    _uiState.update { it.copy(isOpening = false, openingMaterialId = null) }
                    val file = resource.data
                    
                    // Open the cached file in PDF viewer
                    try {
                        // getUriForFile throws IllegalArgumentException when no configured
                        // FileProvider with this authority covers the file's path; the catch below
                        // handles that.
                        val uri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider",
                            file
                        )
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri, "application/pdf")
                            // Gives the receiving viewer temporary read access to the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Needed when the passed context is not an Activity; without it
                            // startActivity throws.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // Throws ActivityNotFoundException when no app handles application/pdf.
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        // Catches both a URI failure and a missing viewer, and reports either with
                        // the exception's message.
                        _uiState.update { it.copy(errorMessage = "No application found to open PDF: ${e.localizedMessage}") }
                    }
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isOpening = false,
                            openingMaterialId = null,
                            errorMessage = resource.message
                        )
                    }
                }
                is Resource.Loading -> {
                    // Downloading state was already set above
                }
            }
        }
    }

    private fun applyFilters() {
        val filter = _uiState.value.selectedTypeFilter
        // Example: with five cached items and a null filter all five are shown; with a type set,
        // only items whose type equals it remain.
        val filtered = allMaterialsCache.filter { mat ->
            filter == null || mat.type == filter
        }
        _uiState.update { it.copy(materials = filtered) }
    }
}
