/*
 * Stores one student profile in Preferences DataStore under six fixed keys and exposes it as a
 * flow that emits null when no non-blank uid is stored. saveProfile overwrites every field in a
 * single edit, updatePhotoUrl changes the photo only for the matching uid, and clearCache removes
 * all keys. getCachedProfile takes one snapshot from that same flow.
 */
package com.evnelor.app.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

@Singleton
class StudentProfileCache @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    private object Keys {
        val uid = stringPreferencesKey("cached_student_uid")
        val name = stringPreferencesKey("cached_student_name")
        val admissionNo = stringPreferencesKey("cached_student_admission_no")
        val photoUrl = stringPreferencesKey("cached_student_photo_url")
        val batchId = stringPreferencesKey("cached_student_batch_id")
        val updatedAt = longPreferencesKey("cached_student_updated_at")
    }

    /**
     * Emits again on every DataStore change. The stored uid alone decides whether a profile
     * exists, so other fields left without it are ignored.
     */
    val cachedProfileFlow: Flow<CachedStudentProfile?> = dataStore.data.map { prefs ->
        val uid = prefs[Keys.uid]
        if (uid.isNullOrBlank()) {
            null
        } else {
            // Missing fields become empty strings, and a missing updatedAt becomes 0 rather than
            // the constructor's current-time default.
            CachedStudentProfile(
                uid = uid,
                name = prefs[Keys.name].orEmpty(),
                admissionNo = prefs[Keys.admissionNo].orEmpty(),
                photoUrl = prefs[Keys.photoUrl].orEmpty(),
                batchId = prefs[Keys.batchId].orEmpty(),
                updatedAt = prefs[Keys.updatedAt] ?: 0L
            )
        }
    }

    suspend fun getCachedProfile(): CachedStudentProfile? = cachedProfileFlow.firstOrNull()

    suspend fun saveProfile(profile: CachedStudentProfile) {
        // A blank uid is dropped, because the flow would read it back as no profile.
        if (profile.uid.isBlank()) return

        dataStore.edit { prefs ->
            prefs[Keys.uid] = profile.uid
            prefs[Keys.name] = profile.name
            prefs[Keys.admissionNo] = profile.admissionNo
            prefs[Keys.photoUrl] = profile.photoUrl
            prefs[Keys.batchId] = profile.batchId
            prefs[Keys.updatedAt] = profile.updatedAt
        }
    }

    suspend fun updatePhotoUrl(uid: String, photoUrl: String) {
        if (uid.isBlank()) return

        dataStore.edit { prefs ->
            if (prefs[Keys.uid] == uid) {
                prefs[Keys.photoUrl] = photoUrl
                prefs[Keys.updatedAt] = System.currentTimeMillis()
            }
        }
    }

    suspend fun clearCache() {
        // Removing only the uid would already make the flow emit null. The other keys are also
        // removed so no stale values remain.
        dataStore.edit { prefs ->
            prefs.remove(Keys.uid)
            prefs.remove(Keys.name)
            prefs.remove(Keys.admissionNo)
            prefs.remove(Keys.photoUrl)
            prefs.remove(Keys.batchId)
            prefs.remove(Keys.updatedAt)
        }
    }
}
