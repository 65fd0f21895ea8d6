package com.evnelor.app.core.notifications

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import com.evnelor.app.core.common.Resource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * Tokens live at users/{uid}/fcm_tokens/{installationId}. A user can have one entry per device,
 * and registering again on the same device overwrites that entry instead of adding another.
 */
@Singleton
class FcmTokenManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val messaging: FirebaseMessaging
) {
    /**
     * Retrieves or derives a stable, persistent installation identifier for this physical device.
     * Uses ANDROID_ID as primary source.
     */
    fun getStableInstallationId(): String {
        // 1. Try to get ANDROID_ID as the primary stable identifier
        val androidId: String? = try {
            // If the lookup throws, the id comes from the persisted UUID below.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }

        // If ANDROID_ID is available and valid, use it directly.
        if (!androidId.isNullOrBlank()) {
            // Trimmed so register and unregister build the same document id.
            return androidId.trim()
        }

        // 2. Fallback: generate and persist a UUID if ANDROID_ID is blank/missing
        val sharedPrefs = context.getSharedPreferences("fcm_install_prefs", Context.MODE_PRIVATE)
        var fallbackId = sharedPrefs.getString("stable_install_id", null)
        // A stored id is reused, and a new one is made only when none exists. Clearing app data
        // therefore yields a new id and leaves the old token document behind.
        if (fallbackId.isNullOrBlank()) {
            fallbackId = UUID.randomUUID().toString()
            sharedPrefs.edit().putString("stable_install_id", fallbackId).apply()
        }
        return fallbackId
    }

    /**
     * Retrieves the current device's FCM token and registers it in Firestore.
     * A null [userId] falls back to the currently signed-in user.
     */
    suspend fun registerCurrentToken(userId: String? = null): Resource<Unit> {
        // An explicit userId takes precedence over the signed-in user.
        val uid = userId ?: auth.currentUser?.uid
        if (uid.isNullOrBlank()) {
            return Resource.Error("No authenticated user to register FCM token")
        }
        return try {
            val token = messaging.token.await()
            if (token.isNullOrBlank()) {
                Resource.Error("FCM token is empty")
            } else {
                registerToken(uid, token)
            }
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch and register FCM token", e)
        }
    }

    /**
     * Registers/upserts the given token for the given [userId] in Firestore.
     */
    suspend fun registerToken(userId: String, token: String): Resource<Unit> {
        // Blank values would make an invalid document path or an unusable entry.
        if (userId.isBlank() || token.isBlank()) {
            return Resource.Error("Invalid userId or token")
        }
        return try {
            val installId = getStableInstallationId()
            val userDoc = firestore.collection("users").document(userId)
            val tokenRef = userDoc.collection("fcm_tokens").document(installId)

            val tokenData = mapOf(
                "token" to token.trim(),
                "platform" to "android",
                "device_model" to (Build.MODEL ?: "Android Device"),
                "sdk_version" to Build.VERSION.SDK_INT,
                "installation_id" to installId,
                "updated_at" to System.currentTimeMillis()
            )

            // Merge keeps any fields already on the document that this map does not set.
            tokenRef.set(tokenData, SetOptions.merge()).await()

            Log.i("FCM_DIAGNOSTIC", "===> FCM_TOKEN_REGISTERED for user: $userId <===")
            // Only the first 8 characters are logged.
            Log.i("FCM_DIAGNOSTIC", "===> TOKEN: ${token.trim().take(8)}... <===")
            Log.i("FCM_DIAGNOSTIC", "===> INSTALLATION_ID: $installId <===")

            Resource.Success(Unit)
        } catch (e: Exception) {
            Log.e("FCM_DIAGNOSTIC", "Failed to write FCM token to Firestore for user: $userId", e)
            Resource.Error(e.localizedMessage ?: "Failed to write FCM token to Firestore", e)
        }
    }

    /**
     * Unregisters (deletes) the current device's token entry for the given [userId].
     * A null [userId] falls back to the currently signed-in user.
     */
    suspend fun unregisterCurrentToken(userId: String? = null): Resource<Unit> {
        val uid = userId ?: auth.currentUser?.uid
        if (uid.isNullOrBlank()) {
            // With no user there is nothing to delete, so sign-out flows do not fail here.
            return Resource.Success(Unit)
        }
        return try {
            // This must give the same id used at registration, or the delete targets a different
            // document.
            val installId = getStableInstallationId()
            firestore.collection("users")
                .document(uid)
                .collection("fcm_tokens")
                .document(installId)
                .delete()
                .await()

            Log.i("FCM_DIAGNOSTIC", "===> FCM_TOKEN_UNREGISTERED for user: $uid, installation: $installId <===")
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to unregister FCM token", e)
        }
    }
}
