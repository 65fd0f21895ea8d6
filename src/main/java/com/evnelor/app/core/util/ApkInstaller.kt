/*
 * Verifies a downloaded APK and hands it to the platform PackageInstaller for this app's package,
 * reporting how the hand-off went as an InstallResult. The final install outcome does not come
 * back here. The commit targets a broadcast to PackageInstallStatusReceiver, whose status is set
 * to InProgress just before. When install permission is missing, getUnknownAppSourcesIntent opens
 * the settings page that grants it.
 */
package com.evnelor.app.core.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.evnelor.app.core.common.Constants
import com.evnelor.app.domain.model.AppVersionConfig
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ApkInstaller {

    sealed interface InstallResult {
        data object Initiated : InstallResult
        data object PermissionRequired : InstallResult
        data class VerificationFailed(val reason: String) : InstallResult
        data class Error(val message: String) : InstallResult
    }

    /**
     * Runs on the IO dispatcher because verification and copying do blocking file work. Failures
     * become result values, except cancellation, which is rethrown so the caller's coroutine still
     * cancels.
     */
    suspend fun installApk(context: Context, apkFile: File, config: AppVersionConfig): InstallResult = withContext(Dispatchers.IO) {
        try {
            val verification = ApkSecurityVerifier.verifyApk(context, apkFile, config)
            if (verification is ApkSecurityVerifier.VerificationResult.Failed) {
                return@withContext InstallResult.VerificationFailed(verification.reason)
            }
            // Before Android O this permission was not granted per app, so the check only runs
            // from O on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
                return@withContext InstallResult.PermissionRequired
            }

            val packageInstaller = context.packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setAppPackageName(context.packageName)
            params.setSize(apkFile.length())
            val sessionId = packageInstaller.createSession(params)
            // Any failure after the session exists abandons it, then getOrThrow rethrows the
            // original error into the catch below. A failing abandon is swallowed so it cannot
            // replace that error.
            runCatching { packageInstaller.openSession(sessionId).use { session ->
                apkFile.inputStream().use { input ->
                    session.openWrite("base.apk", 0, apkFile.length()).use { output ->
                        input.copyTo(output)
                        session.fsync(output)
                    }
                }
                val statusIntent = Intent(context, PackageInstallStatusReceiver::class.java)
                    .setAction(Constants.ACTION_INSTALL_STATUS)
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // From Android S a mutability flag is required. The intent is mutable so the
                    // installer can add its status extras.
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
                // Using sessionId as the request code keeps PendingIntents of different sessions
                // distinct, so FLAG_UPDATE_CURRENT cannot overwrite another session's intent.
                val pendingIntent = PendingIntent.getBroadcast(context, sessionId, statusIntent, flags)
                PackageInstallStatusReceiver.setStatus(PackageInstallStatus.InProgress)
                session.commit(pendingIntent.intentSender)
            } }.onFailure { runCatching { packageInstaller.abandonSession(sessionId) } }.getOrThrow()
            InstallResult.Initiated
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            InstallResult.Error("Installation failed: ${e.localizedMessage ?: "Unknown error"}")
        }
    }

    fun getUnknownAppSourcesIntent(context: Context): Intent =
        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
