/*
 * Loads the signed-in student's profile into an observable UI state and lets the student replace
 * their avatar from either a content Uri or an in-memory Bitmap. The profile comes from
 * StudentRepository as a flow, and each successful load is passed on to StudentSessionManager. Its
 * profile state is collected back so that photo changes published elsewhere reach this screen.
 * Both upload paths follow the same order: compress, upload to Firebase Storage, save the download
 * URL through the repository, notify the session manager, patch local state, then reload. Any
 * failure ends the path with an error message in the state.
 */
package com.evnelor.app.presentation.student

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.session.StudentSessionManager
import com.evnelor.app.core.util.ImageCompressor
import com.evnelor.app.domain.repository.AuthRepository
import com.evnelor.app.domain.repository.StudentRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyProfileViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val authRepository: AuthRepository,
    private val studentRepository: StudentRepository,
    private val storage: FirebaseStorage,
    private val studentSessionManager: StudentSessionManager
) : ViewModel() {

    /**
     * Single source of truth for the screen. Every path writes to it through update, so concurrent
     * coroutines never overwrite each other's fields with a stale copy.
     */
    private val _uiState = MutableStateFlow(MyProfileUiState())
    val uiState: StateFlow<MyProfileUiState> = _uiState.asStateFlow()

    /**
     * Holds the current profile collection, so a newer loadProfile call can cancel the older one.
     */
    private var profileJob: Job? = null

    init {
        // Listen for photo updates from the session bus
        viewModelScope.launch {
            // The photo is only applied when studentWithUser is already present. Before the first
            // load finishes the safe call leaves it null, so the URL is dropped rather than
            // stored.
            studentSessionManager.studentProfileState.collect { profile ->
                if (profile.isLoaded && profile.photoUrl.isNotBlank()) {
                    _uiState.update { state ->
                        state.copy(
                            studentWithUser = state.studentWithUser?.copy(
                                user = state.studentWithUser.user.copy(photoUrl = profile.photoUrl)
                            )
                        )
                    }
                }
            }
        }
        // Runs after the collector above is launched. A photo pushed by the session manager can
        // therefore land on the freshly loaded profile.
        loadProfile()
    }

    fun loadProfile() {
        // Without this cancel, repeated calls, such as the one after each upload, would leave
        // several collectors alive. Each would write isLoading and studentWithUser independently.
        profileJob?.cancel()
        profileJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // With no Firebase user there is nothing to query, so loading stops with an error and
            // no repository call.
            val uid = auth.currentUser?.uid
            if (uid == null) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "Failed to load current user") }
                return@launch
            }

            // The collection stays open for as long as the repository flow emits. Each later
            // emission replaces the stored profile or error.
            studentRepository.getStudentWithUser(uid).collect { resource ->
                when (resource) {
                    is Resource.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is Resource.Success -> {
                        // A Success carrying null data clears studentWithUser and skips the
                        // session notification below.
                        _uiState.update { it.copy(isLoading = false, studentWithUser = resource.data, errorMessage = null) }
                        
                        // Notify the session bus of the loaded profile
                        resource.data?.let { data ->
                            studentSessionManager.notifyProfileUpdated(data)
                        }
                    }
                    is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                }
            }
        }
    }

    fun uploadProfilePhoto(context: Context, imageUri: Uri) {
        // Falls back to the uid of the last loaded profile when FirebaseAuth currently has no
        // user. Only when both are missing does the method stop without launching.
        val uid = auth.currentUser?.uid ?: _uiState.value.studentWithUser?.user?.uid
        if (uid == null) {
            _uiState.update { it.copy(errorMessage = "User session not found. Please sign in again.") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isUploadingPhoto = true, errorMessage = null) }
            
            // Suspends while the Uri is read and compressed. isUploadingPhoto is already true, so
            // the UI can show progress during this step.
            val compressed = ImageCompressor.compressImage(context, imageUri)
            // MAX_FILE_SIZE_BYTES is the 500 KB limit named in the message. A null result
            // from the compressor is rejected the same way, before anything is uploaded.
            if (compressed == null || compressed.size > ImageCompressor.MAX_FILE_SIZE_BYTES) {
                _uiState.update { it.copy(isUploadingPhoto = false, errorMessage = "Image could not be compressed under 500 KB. Please select a smaller photo.") }
                return@launch
            }

            try {
                // The Storage upload runs before the repository write, and its URL is what the
                // repository stores. A failure thrown here skips every later step and goes to the
                // catch block.
                val downloadUrl = ImageCompressor.uploadAvatar(storage, uid, compressed)
                val result = studentRepository.updateStudentPhoto(uid, downloadUrl)
                // A repository error returns before the session manager is notified, so other
                // screens never see a URL the profile did not store.
                if (result is Resource.Error) {
                    _uiState.update { it.copy(isUploadingPhoto = false, errorMessage = result.message) }
                    return@launch
                }
                
                // Notify the session bus of the new photo
                studentSessionManager.notifyPhotoUpdated(downloadUrl)
                
                // The new URL is shown immediately instead of waiting for the reload below. If no
                // profile is loaded yet, studentWithUser stays null.
                _uiState.update { state ->
                    state.copy(
                        isUploadingPhoto = false,
                        studentWithUser = state.studentWithUser?.copy(
                            user = state.studentWithUser.user.copy(photoUrl = downloadUrl)
                        )
                    )
                }
                // Cancels any running profile collection and fetches again, so the state ends up
                // matching the stored record.
                loadProfile()
            } catch (e: Exception) {
                val msg = when {
                    // Checks are ordered, so a message such as "not authorized, 404" maps to the
                    // permission text, because that branch matches first.
                    e.message?.contains("permission", ignoreCase = true) == true || e.message?.contains("not authorized", ignoreCase = true) == true -> "Storage permission denied. Please verify your account permissions."
                    // Only reached when the message names no permission problem. For example,
                    // "Object does not exist at location" yields the bucket configuration hint.
                    e.message?.contains("Object does not exist", ignoreCase = true) == true || e.message?.contains("404", ignoreCase = true) == true -> "Storage location not found. Please verify Firebase Storage bucket configuration."
                    else -> e.localizedMessage ?: "Failed to upload profile photo."
                }
                _uiState.update { it.copy(isUploadingPhoto = false, errorMessage = msg) }
            }
        }
    }

    /**
     * Mirrors uploadProfilePhoto, but compresses a Bitmap the caller already holds instead of
     * reading a Uri through a Context.
     */
    fun uploadCroppedBitmap(bitmap: Bitmap) {
        val uid = auth.currentUser?.uid ?: _uiState.value.studentWithUser?.user?.uid
        if (uid == null) {
            _uiState.update { it.copy(errorMessage = "User session not found. Please sign in again.") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isUploadingPhoto = true, errorMessage = null) }
            
            // Compression here needs no Context, because the pixels are already in memory.
            val compressed = ImageCompressor.compressBitmap(bitmap)
            // Same MAX_FILE_SIZE_BYTES limit as the Uri path. A null compression result ends
            // the upload early.
            if (compressed == null || compressed.size > ImageCompressor.MAX_FILE_SIZE_BYTES) {
                _uiState.update { it.copy(isUploadingPhoto = false, errorMessage = "Image could not be compressed under 500 KB. Please select a smaller photo.") }
                return@launch
            }

            try {
                val downloadUrl = ImageCompressor.uploadAvatar(storage, uid, compressed)
                
                // Store the new photo URL through the repository
                val result = studentRepository.updateStudentPhoto(uid, downloadUrl)
                if (result is Resource.Error) {
                    _uiState.update { it.copy(isUploadingPhoto = false, errorMessage = result.message) }
                    return@launch
                }
                
                // Notify the session bus of the new photo
                studentSessionManager.notifyPhotoUpdated(downloadUrl)
                
                // Update local UI state directly
                _uiState.update { state ->
                    state.copy(
                        isUploadingPhoto = false,
                        studentWithUser = state.studentWithUser?.copy(
                            user = state.studentWithUser.user.copy(photoUrl = downloadUrl)
                        )
                    )
                }
                
                // Reload profile
                loadProfile()
            } catch (e: Exception) {
                // Same message mapping as the Uri path. When neither branch matches and
                // localizedMessage is null, the generic upload failure text is used.
                val msg = when {
                    e.message?.contains("permission", ignoreCase = true) == true || e.message?.contains("not authorized", ignoreCase = true) == true -> "Storage permission denied. Please verify your account permissions."
                    e.message?.contains("Object does not exist", ignoreCase = true) == true || e.message?.contains("404", ignoreCase = true) == true -> "Storage location not found. Please verify Firebase Storage bucket configuration."
                    else -> e.localizedMessage ?: "Failed to upload profile photo."
                }
                _uiState.update { it.copy(isUploadingPhoto = false, errorMessage = msg) }
            }
        }
    }
}
