/*
 * Reads the app's version configuration from one Firestore document, validates it into an
 * AppVersionConfig, and downloads and checks the update APK it names. Both fetch methods pass the
 * snapshot through parseAndValidateConfig and store a successful result in cachedConfig.
 * checkVersionRequirement then compares the installed long version code with minVersionCode.
 * downloadApk streams into a .tmp file under the cache's apk_updates directory, moves it to its
 * final name and returns it once ApkSecurityVerifier does not reject it. getVerifiedCachedApk and
 * deleteCachedApk build the same per-version file name, so all three must change together.
 */
package com.evnelor.app.data.repository

import android.content.Context
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.ApkSecurityVerifier
import com.evnelor.app.core.util.ApkSecurityVerifier.VerificationResult
import com.evnelor.app.domain.model.AppVersionConfig
import com.evnelor.app.domain.model.AppVersionStatus
import com.evnelor.app.domain.repository.AppVersionRepository
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Singleton scope means one instance, and so one cachedConfig, is shared by every injection point.
 */
@Singleton
class AppVersionRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore,
    @ApplicationContext private val context: Context
) : AppVersionRepository {

    companion object {
        private const val COLLECTION_PUBLIC_INSTITUTE = "public_institute"
        private const val DOCUMENT_VERSION_CONFIG = "version_config"
        /**
         * Sixteen KiB is read per loop pass in downloadApk; the two timeouts are in milliseconds,
         * as HttpURLConnection expects.
         */
        private const val BUFFER_SIZE = 16384
        private const val CONNECT_TIMEOUT = 15000
        private const val READ_TIMEOUT = 30000

        /**
         * Parses and strictly validates a Firestore Snapshot into AppVersionConfig.
         * Fails instantly on missing critical metadata rather than silently corrupting state.
         */
        fun parseAndValidateConfig(doc: DocumentSnapshot): Resource<AppVersionConfig> {
            // A missing document fails before any field is read, so callers never get a config
            // built only from defaults.
            if (!doc.exists()) {
                return Resource.Error("Version configuration document does not exist on server.")
            }

            // Numeric fields accept a Firestore number or a numeric string, e.g. "42" becomes 42L;
            // absent or unparseable values fall back to 0L, which for minVersionCode fails the
            // check below.
            val minVersionCode = (doc.get("min_version_code") as? Number)?.toLong() ?: (doc.get("min_version_code") as? String)?.toLongOrNull() ?: 0L
            val minVersionName = doc.get("min_version_name")?.toString() ?: ""
            val latestVersionCode = (doc.get("latest_version_code") as? Number)?.toLong() ?: (doc.get("latest_version_code") as? String)?.toLongOrNull() ?: 0L
            val latestVersionName = doc.get("latest_version_name")?.toString() ?: ""
            val apkUrl = doc.get("apk_url")?.toString() ?: ""
            // apkSizeBytes is not validated; 0 here only means downloadApk has no fallback length
            // for progress.
            val apkSizeBytes = (doc.get("apk_size_bytes") as? Number)?.toLong() ?: (doc.get("apk_size_bytes") as? String)?.toLongOrNull() ?: 0L
            val sha256Checksum = doc.get("sha256_checksum")?.toString() ?: ""
            val releaseNotes = doc.get("release_notes")?.toString() ?: ""
            
            // Timestamps become epoch milliseconds, numbers and numeric strings are taken
            // unchanged, and any other type becomes 0.
            val updatedAt = when (val rawTs = doc.get("updated_at")) {
                is Timestamp -> rawTs.toDate().time
                is Number -> rawTs.toLong()
                is String -> rawTs.toLongOrNull() ?: 0L
                else -> 0L
            }

            // Strict Mandatory Security Validation
            if (minVersionCode <= 0L) {
                // Checks run in order and return the first failure, so a minimum of 0 is reported
                // even if apk_url is also invalid.
                return Resource.Error("Invalid min_version_code in version configuration.")
            }
            // Equal codes pass, so min 5 with latest 5 is accepted.
            if (latestVersionCode < minVersionCode) {
                return Resource.Error("latest_version_code cannot be less than min_version_code.")
            }
            if (apkUrl.isBlank() || !apkUrl.startsWith("https://", ignoreCase = true)) {
                return Resource.Error("apk_url must be a valid HTTPS URL.")
            }
            // Only presence is checked here; comparing the checksum with the file is left to
            // ApkSecurityVerifier.
            if (sha256Checksum.isBlank()) {
                return Resource.Error("sha256_checksum is mandatory in version configuration.")
            }

            return Resource.Success(
                AppVersionConfig(
                    minVersionCode = minVersionCode,
                    minVersionName = minVersionName,
                    latestVersionCode = latestVersionCode,
                    latestVersionName = latestVersionName,
                    apkUrl = apkUrl,
                    apkSizeBytes = apkSizeBytes,
                    sha256Checksum = sha256Checksum,
                    releaseNotes = releaseNotes,
                    updatedAt = updatedAt
                )
            )
        }
    }

    /**
     * Last successfully validated config; a failed fetch leaves the previous value in place.
     */
    private var cachedConfig: AppVersionConfig? = null

    /**
     * Runs on the IO dispatcher and awaits the Firestore Task, so callers suspend instead of
     * blocking.
     */
    override suspend fun getAppVersionConfig(): Resource<AppVersionConfig> = withContext(Dispatchers.IO) {
        try {
            val snapshot = firestore.collection(COLLECTION_PUBLIC_INSTITUTE)
                .document(DOCUMENT_VERSION_CONFIG)
                .get()
                .await()

            val parsedResource = parseAndValidateConfig(snapshot)
            // Only a successful parse replaces the cache, so an invalid document does not clear a
            // good config.
            if (parsedResource is Resource.Success) {
                cachedConfig = parsedResource.data
            }
            parsedResource
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, Firestore errors included, becomes an Error carrying the
            // exception.
            Resource.Error(e.localizedMessage ?: "Failed to fetch version configuration.", e)
        }
    }

    /**
     * Unlike getAppVersionConfig, returns a status that separates network trouble from
     * configuration problems.
     */
    override suspend fun checkVersionRequirement(): AppVersionStatus = withContext(Dispatchers.IO) {
        try {
            val snapshot = firestore.collection(COLLECTION_PUBLIC_INSTITUTE)
                .document(DOCUMENT_VERSION_CONFIG)
                .get()
                .await()

            when (val parsedResource = parseAndValidateConfig(snapshot)) {
                is Resource.Success -> {
                    val config = parsedResource.data
                    cachedConfig = config
                    // Flags 0 request no extra package data. For example, installed code 7 with
                    // minimum 8 needs an update, while 8 or above is up to date.
                    val currentCode = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
                    if (currentCode < config.minVersionCode) {
                        AppVersionStatus.UpdateRequired(config)
                    } else {
                        AppVersionStatus.UpToDate
                    }
                }
                is Resource.Error -> {
                    // Validation messages from parseAndValidateConfig are passed through as
                    // ConfigurationError.
                    AppVersionStatus.ConfigurationError(parsedResource.message ?: "Invalid version configuration on server.")
                }
                is Resource.Loading -> {
                    // parseAndValidateConfig never returns Loading, but the when expression must
                    // still cover it.
                    AppVersionStatus.ConfigurationError("Unexpected loading state.")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: FirebaseFirestoreException) {
            // Unavailable and timeout codes map to NetworkError; refusals, missing documents and
            // other codes map to ConfigurationError.
            when (e.code) {
                FirebaseFirestoreException.Code.UNAVAILABLE -> {
                    AppVersionStatus.NetworkError("Unable to connect to server. Please check your internet connection.")
                }
                FirebaseFirestoreException.Code.DEADLINE_EXCEEDED -> {
                    AppVersionStatus.NetworkError("Network request timed out. Please check your internet connection.")
                }
                FirebaseFirestoreException.Code.PERMISSION_DENIED -> {
                    AppVersionStatus.ConfigurationError("Permission denied while reading version configuration. Please contact Future Academy administration.")
                }
                FirebaseFirestoreException.Code.NOT_FOUND -> {
                    AppVersionStatus.ConfigurationError("Version configuration document not found on server.")
                }
                else -> {
                    AppVersionStatus.ConfigurationError("Firestore error: ${e.code.name} - ${e.localizedMessage ?: "Unknown"}")
                }
            }
        } catch (e: IOException) {
            // Transport failures outside Firestore's own exception type are reported as network
            // problems.
            AppVersionStatus.NetworkError("Network transport error. Please check your internet connection.")
        } catch (e: Exception) {
            AppVersionStatus.ConfigurationError("Unexpected error during version verification: ${e.localizedMessage ?: "Unknown"}")
        }
    }

    override suspend fun downloadApk(
        config: AppVersionConfig,
        onProgress: (Float) -> Unit
    ): Resource<File> = withContext(Dispatchers.IO) {
        try {
            val updateDir = File(context.cacheDir, "apk_updates")
            if (!updateDir.exists()) {
                updateDir.mkdirs()
            }

            // Names embed latestVersionCode, e.g. code 12 gives future_academy_12.apk and
            // future_academy_12.apk.tmp, so releases never share a file.
            val finalApkFile = File(updateDir, "future_academy_${config.latestVersionCode}.apk")
            val tempApkFile = File(updateDir, "future_academy_${config.latestVersionCode}.apk.tmp")

            // If final APK exists, verify it immediately
            if (finalApkFile.exists()) {
                // A file already on disk is reused only if it still verifies against this config;
                // any other result deletes it and the download starts over.
                val verificationResult = ApkSecurityVerifier.verifyApk(context, finalApkFile, config)
                if (verificationResult is VerificationResult.Success) {
                    onProgress(1f)
                    return@withContext Resource.Success(finalApkFile)
                } else {
                    finalApkFile.delete()
                }
            }

            // Delete any leftover temporary file
            if (tempApkFile.exists()) {
                // A temp file left by an interrupted download is removed before the new one is
                // written.
                tempApkFile.delete()
            }

            val url = URL(config.apkUrl)
            val connection = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = CONNECT_TIMEOUT
                readTimeout = READ_TIMEOUT
                instanceFollowRedirects = true
                requestMethod = "GET"
            }

            // Reading responseCode sends the request; any status outside 200-299, such as 404,
            // returns an error before anything is written.
            val responseCode = connection.responseCode
            if (responseCode !in 200..299) {
                connection.disconnect()
                return@withContext Resource.Error("Server returned HTTP error code $responseCode")
            }

            // contentLengthLong is -1 when the server sends no length, so the config size is used;
            // if that is 0 too, only the final 1f progress is reported.
            val totalBytes = connection.contentLengthLong.takeIf { it > 0 } ?: config.apkSizeBytes
            var downloadedBytes = 0L

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                inputStream = connection.inputStream
                outputStream = FileOutputStream(tempApkFile)

                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead: Int
                // read returns -1 at end of stream; each chunk is written and counted before
                // progress is computed.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    downloadedBytes += bytesRead

                    if (totalBytes > 0) {
                        // E.g. 8,192 of 32,768 bytes gives 0.25; the clamp keeps progress at 1 if
                        // more bytes arrive than expected.
                        val progress = (downloadedBytes.toFloat() / totalBytes.toFloat()).coerceIn(0f, 1f)
                        onProgress(progress)
                    }
                }
                outputStream.flush()
            } finally {
                // Streams and the connection are released even when reading or writing throws,
                // before the outer catch sees the exception.
                outputStream?.close()
                inputStream?.close()
                connection.disconnect()
            }

            // Atomic rename
            val renameSuccessful = tempApkFile.renameTo(finalApkFile)
            // If renameTo fails, the temp file is copied over the final name and then deleted, so
            // the final path is filled either way.
            if (!renameSuccessful) {
                // Fallback copy if renameTo fails
                tempApkFile.copyTo(finalApkFile, overwrite = true)
                tempApkFile.delete()
            }

            // Verify security immediately upon successful download
            val finalVerification = ApkSecurityVerifier.verifyApk(context, finalApkFile, config)
            // Only a Failed result deletes the file and returns an error; otherwise progress is
            // set to 1 and the file returned.
            if (finalVerification is VerificationResult.Failed) {
                finalApkFile.delete()
                return@withContext Resource.Error("Security verification failed: ${finalVerification.reason}")
            }

            onProgress(1f)
            Resource.Success(finalApkFile)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other exceptions, such as IO failures while streaming, become an Error with the
            // exception attached.
            Resource.Error("Download failed: ${e.localizedMessage}", e)
        }
    }

    /**
     * Not suspending, so verification runs on the caller's thread; returns the file only when it
     * exists and verifies, otherwise null.
     */
    override fun getVerifiedCachedApk(config: AppVersionConfig): File? {
        val updateDir = File(context.cacheDir, "apk_updates")
        val apkFile = File(updateDir, "future_academy_${config.latestVersionCode}.apk")
        if (apkFile.exists()) {
            val verification = ApkSecurityVerifier.verifyApk(context, apkFile, config)
            if (verification is VerificationResult.Success) {
                return apkFile
            }
        }
        return null
    }

    /**
     * A missing file counts as success, so false means an existing file could not be deleted.
     */
    override fun deleteCachedApk(versionCode: Long): Boolean {
        val updateDir = File(context.cacheDir, "apk_updates")
        val apkFile = File(updateDir, "future_academy_$versionCode.apk")
        return if (apkFile.exists()) {
            apkFile.delete()
        } else {
            true
        }
    }
}
