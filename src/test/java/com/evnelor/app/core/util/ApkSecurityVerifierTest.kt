/*
 * Checks ApkSecurityVerifier.verifyApk against a copy of the package Robolectric provides for this
 * app, a missing file and a file that is not an APK. Each case asserts either Success or a word in
 * the failure reason. Between them the cases cover the checksum, the file's presence, parsing as
 * an APK and the minimum version code.
 */
package com.evnelor.app.core.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.evnelor.app.core.util.ApkSecurityVerifier.VerificationResult
import com.evnelor.app.domain.model.AppVersionConfig
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApkSecurityVerifierTest {

    @get:Rule val folder = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    // Robolectric's package file for this app: package com.evnelor.app, versionCode 3.
    private val appApk: File get() = File(context.packageCodePath).copyTo(folder.newFile("app.apk"), overwrite = true)

    /**
     * Lowercase hex, two digits per byte.
     */
    private fun sha256(file: File) = MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    /**
     * Latest equals the minimum. The default of 3 matches this package's version code, so only the
     * checksum can fail.
     */
    private fun config(checksum: String, minVersionCode: Long = 3) =
        AppVersionConfig(minVersionCode = minVersionCode, latestVersionCode = minVersionCode, sha256Checksum = checksum)

    /**
     * The cast throws when the result is Success, which fails the test.
     */
    private fun failure(result: VerificationResult) = (result as VerificationResult.Failed).reason

    @Test
    fun matchingHashOfThisAppsPackageVerifies() {
        val apk = appApk
        // The expected checksum is uppercased, so the comparison must ignore case.
        assertEquals(VerificationResult.Success, ApkSecurityVerifier.verifyApk(context, apk, config(sha256(apk).uppercase())))
    }

    @Test
    fun hashMismatchOrMissingFileIsRejected() {
        val apk = appApk
        assertTrue(failure(ApkSecurityVerifier.verifyApk(context, apk, config("0".repeat(64)))).contains("SHA-256"))
        // The checksum is that of a real file, but the path does not exist, so the reason must say
        // missing.
        assertTrue(failure(ApkSecurityVerifier.verifyApk(context, File(folder.root, "absent.apk"), config(sha256(apk)))).contains("missing"))
    }

    @Test
    fun matchingHashStillNeedsAValidPackageAtTheRequiredVersion() {
        val junk = folder.newFile("junk.apk").apply { writeText("not an apk") }
        // The checksum matches the junk bytes, so the rejection must come from parsing the file as
        // an APK.
        assertTrue(failure(ApkSecurityVerifier.verifyApk(context, junk, config(sha256(junk)))).contains("not a valid APK"))
        val apk = appApk
        // A required version code of 4 is above the package's 3, so the reason must say older.
        assertTrue(failure(ApkSecurityVerifier.verifyApk(context, apk, config(sha256(apk), minVersionCode = 4))).contains("older"))
    }
}
