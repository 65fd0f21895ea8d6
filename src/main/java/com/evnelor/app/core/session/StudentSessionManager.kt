/*
 * Keeps one observable profile state for the signed-in student. It fills that state from a local
 * cache first, then from the repository, and writes server results back to the cache.
 * initializeSession starts a job that registers the push token, shows the cached profile if it
 * belongs to the current uid, and then collects the repository flow through refreshFromServer. The
 * two notify methods apply local edits to the state at once and persist them in the background.
 * clearSession cancels the session job, resets the state, unregisters the token and wipes the
 * cache.
 */
package com.evnelor.app.core.session

import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.datastore.CachedStudentProfile
import com.evnelor.app.core.datastore.StudentProfileCache
import com.evnelor.app.core.notifications.FcmTokenManager
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.repository.StudentRepository
import com.google.firebase.auth.FirebaseAuth
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Central student identity source.
 *
 * User profile data (name, photo, admission no) is managed here.
 *
 * StateFlow-based subscription model — emits updates to observers immediately.
 */
@Singleton
class StudentSessionManager @Inject constructor(
    private val auth: FirebaseAuth,
    private val studentRepository: StudentRepository,
    private val studentProfileCache: StudentProfileCache,
    private val fcmTokenManager: FcmTokenManager
) {
    /**
     * SupervisorJob keeps one failed child, such as a cache write or session load, from cancelling
     * the scope, so later launches still run. Dispatchers.IO suits the cache and network work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Load and refresh work started by the latest session start.
    private var sessionJob: Job? = null

    // ─── StateFlow for subscription-based updates ────────────────────────────
    private val _studentProfileState = MutableStateFlow(StudentProfileState())
    /**
     * Observers get a read-only view. Every write goes through _studentProfileState inside this
     * class.
     */
    val studentProfileState: StateFlow<StudentProfileState> = _studentProfileState.asStateFlow()

    /**
     * This runs once, at construction. If nobody is signed in yet, it takes the clearSession path
     * and also wipes the cache.
     */
    init {
        // Auto-load profile when session manager is initialized
        initializeSession()
    }

    // ─── Load profile for the signed-in user ─────────────────────────────────
    fun initializeSession(forceRefresh: Boolean = false) {
        // A null or blank uid means there is no user to load, so the session is reset instead.
        val uid = auth.currentUser?.uid
        if (uid.isNullOrBlank()) {
            clearSession()
            return
        }

        // The previous job is cancelled first so that two repository collections cannot race to
        // write the state. Cancelling also stops the old collect inside refreshFromServer.
        sessionJob?.cancel()
        sessionJob = scope.launch {
            // Token registration comes first inside the job, so cached values are emitted only
            // after it returns.
            fcmTokenManager.registerCurrentToken(uid)

            // Try to load from cache first
            val cachedProfile = studentProfileCache.getCachedProfile()
            // The uid check stops another account's cached profile from being shown. For example,
            // a cache saved for uid "a" while "b" is signed in falls to the else branch.
            if (cachedProfile != null && cachedProfile.uid == uid) {
                // Emit cached data to observers
                _studentProfileState.update { current ->
                    current.copy(
                        uid = cachedProfile.uid,
                        name = cachedProfile.name,
                        admissionNo = cachedProfile.admissionNo,
                        photoUrl = cachedProfile.photoUrl,
                        batchId = cachedProfile.batchId,
                        isLoaded = true,
                        isRefreshing = true,
                        errorMessage = null
                    )
                }
            } else {
                // Only uid and isRefreshing change here; name, photo and other fields keep whatever
                // the state already held.
                _studentProfileState.update { current ->
                    current.copy(uid = uid, isRefreshing = true)
                }
            }

            // Always refresh from server
            refreshFromServer(uid)
        }
    }

    // ─── Fetch from the repository and emit to observers ─────────────────────
    suspend fun refreshFromServer(uid: String) {
        // collect suspends until the repository flow completes. When this runs inside sessionJob,
        // cancelling that job ends it. A direct caller's collection is not tied to sessionJob.
        studentRepository.getStudentWithUser(uid).collect { resource ->
            when (resource) {
                is Resource.Success -> {
                    // A Success with null data only clears isRefreshing and leaves any cached
                    // fields in place.
                    resource.data?.let { combined ->
                        val newFullName = combined.user.fullName
                        val newAdmissionNo = combined.student.admissionNo
                        val newPhotoUrl = combined.user.photoUrl
                        val newBatchId = combined.student.batchId

                        // Emit updated state to all observers
                        _studentProfileState.update { current ->
                            current.copy(
                                uid = uid,
                                name = newFullName,
                                admissionNo = newAdmissionNo,
                                photoUrl = newPhotoUrl,
                                batchId = newBatchId,
                                isLoaded = true,
                                isRefreshing = false,
                                errorMessage = null
                            )
                        }

                        // Update cache
                        studentProfileCache.saveProfile(
                            CachedStudentProfile(
                                uid = uid,
                                name = newFullName,
                                admissionNo = newAdmissionNo,
                                photoUrl = newPhotoUrl,
                                batchId = newBatchId,
                                updatedAt = System.currentTimeMillis()
                            )
                        )
                    } ?: run {
                        _studentProfileState.update { current ->
                            current.copy(isRefreshing = false)
                        }
                    }
                }
                is Resource.Error -> {
                    // An error keeps the fields already shown, such as cached ones, and leaves
                    // isLoaded unchanged. Observers can therefore show stale data alongside
                    // errorMessage.
                    _studentProfileState.update { current ->
                        current.copy(
                            isRefreshing = false,
                            errorMessage = resource.message
                        )
                    }
                }
                is Resource.Loading -> {
                    // Loading emissions can come after the cache step and simply keep the
                    // refreshing flag set.
                    _studentProfileState.update { current ->
                        current.copy(isRefreshing = true)
                    }
                }
            }
        }
    }

    // ─── Apply a new photo URL ───────────────────────────────────────────────
    fun notifyPhotoUpdated(newPhotoUrl: String) {
        // The uid comes from the state, or from auth if the state has none yet. If both are blank,
        // the photo is neither shown nor cached.
        val uid = _studentProfileState.value.uid.ifBlank { auth.currentUser?.uid }.orEmpty()
        if (uid.isBlank()) return

        // Emit immediately to all observers
        _studentProfileState.update { current ->
            current.copy(photoUrl = newPhotoUrl)
        }

        // Persist to cache
        scope.launch {
            // The cache write runs after the state update, so observers see the new photo before
            // it is persisted.
            studentProfileCache.updatePhotoUrl(uid, newPhotoUrl)
        }
    }

    // ─── Apply updated profile info ──────────────────────────────────────────
    fun notifyProfileUpdated(studentWithUser: StudentWithUser) {
        // The uid is taken from the passed object, not from auth. This copy does not touch
        // errorMessage, so an earlier error message stays set.
        val uid = studentWithUser.user.uid

        // Emit all updated fields
        _studentProfileState.update { current ->
            current.copy(
                uid = uid,
                name = studentWithUser.user.fullName,
                admissionNo = studentWithUser.student.admissionNo,
                photoUrl = studentWithUser.user.photoUrl,
                batchId = studentWithUser.student.batchId,
                isLoaded = true,
                isRefreshing = false
            )
        }

        // Update cache
        scope.launch {
            // This save is launched on scope rather than sessionJob, so a later initializeSession
            // does not cancel it.
            studentProfileCache.saveProfile(
                CachedStudentProfile(
                    uid = uid,
                    name = studentWithUser.user.fullName,
                    admissionNo = studentWithUser.student.admissionNo,
                    photoUrl = studentWithUser.user.photoUrl,
                    batchId = studentWithUser.student.batchId,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    // ─── Reset the session ───────────────────────────────────────────────────
    fun clearSession() {
        // The uid is read before the reset below, because the reset blanks it and it is still
        // needed to unregister the token.
        val uid = _studentProfileState.value.uid.ifBlank { auth.currentUser?.uid }.orEmpty()

        // Cancelling here stops an in-flight refresh from filling the state again after the reset.
        sessionJob?.cancel()
        sessionJob = null

        // Reset state
        _studentProfileState.value = StudentProfileState()

        // Unregister the push token and clear cache
        scope.launch {
            // Unregistering is skipped when no uid is known, but the cache is cleared either way.
            if (uid.isNotBlank()) {
                fcmTokenManager.unregisterCurrentToken(uid)
            }
            studentProfileCache.clearCache()
        }
    }
}
