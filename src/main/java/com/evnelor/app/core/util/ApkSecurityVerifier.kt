/*
 * Checks a downloaded APK against a published version config and returns Success or Failed with a
 * readable reason instead of throwing. verifyApk stops at the first failed check, in this order:
 * the file exists and is not empty, the SHA-256 of its bytes equals the published checksum, it
 * parses as a package, its package name matches the running app, and its version code reaches the
 * configured minimum.
 */
package com.evnelor.app.core.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.evnelor.app.domain.model.AppVersionConfig
import java.io.File
import java.security.MessageDigest

object ApkSecurityVerifier {

    sealed interface VerificationResult {
        data object Success : VerificationResult
        data class Failed(val reason: String) : VerificationResult
    }

    fun verifyApk(context: Context, apkFile: File, config: AppVersionConfig): VerificationResult {
        return try {
            if (!apkFile.exists() || apkFile.length() == 0L) {
                return VerificationResult.Failed("APK file is missing or empty.")
            }
            val actualChecksum = sha256Hex(apkFile)
            // sha256Hex returns lowercase hex, and the published value is trimmed and compared
            // ignoring case, so an uppercase checksum with trailing whitespace still matches.
            if (!actualChecksum.equals(config.sha256Checksum.trim(), ignoreCase = true)) {
                return VerificationResult.Failed("SHA-256 checksum does not match the published checksum.")
            }
            // The package manager parses the file only after the checksum matched. A null result
            // means the file could not be read as a package.
            val archiveInfo = context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
                ?: return VerificationResult.Failed("File is not a valid APK package.")
            if (archiveInfo.packageName != context.packageName) {
                return VerificationResult.Failed("APK package name ${archiveInfo.packageName} does not match ${context.packageName}.")
            }
            // An equal version code passes.
            if (PackageInfoCompat.getLongVersionCode(archiveInfo) < config.minVersionCode) {
                return VerificationResult.Failed("APK version is older than the required version.")
            }
            VerificationResult.Success
        } catch (e: Exception) {
            // Any exception, including a read error while hashing, becomes Failed rather than
            // escaping.
            VerificationResult.Failed("Verification error: ${e.localizedMessage ?: "Unknown"}")
        }
    }

    private fun sha256Hex(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(16384)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two zero-padded hex digits, so the 32-byte digest gives 64 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
