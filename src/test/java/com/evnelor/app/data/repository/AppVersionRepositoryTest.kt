/*
 * Checks checkVersionRequirement against the public_institute/version_config document while
 * Robolectric changes the installed build's version code. A build equal to the minimum is up to
 * date, a build below it must update, and setting this apk_url turns the result into a
 * configuration error.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.AppVersionStatus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AppVersionRepositoryTest : RepositoryGraph() {

    @Test
    fun onlyABuildBelowTheMinimumVersionMustUpdate() = runBlocking {
        val config = firestore.collection("public_institute").document("version_config")
        assertEquals(AppVersionStatus.UpToDate, appVersionRepository.checkVersionRequirement())
        // The installed version code is set to 5 so the minimums written below can sit at it and
        // then above it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).longVersionCode = 5

        // A minimum of 5 equals the installed 5, so a higher latest_version_code alone does not
        // force an update.
        config.update(mapOf("min_version_code" to 5L, "latest_version_code" to 6L)).await()
        assertEquals(AppVersionStatus.UpToDate, appVersionRepository.checkVersionRequirement())

        // A minimum of 6 is above the installed 5, so an update is required and carries the
        // configured values.
        config.update(mapOf("min_version_code" to 6L, "latest_version_name" to "2.2.0")).await()
        val required = appVersionRepository.checkVersionRequirement() as AppVersionStatus.UpdateRequired
        assertEquals(6L to "2.2.0", required.config.minVersionCode to required.config.latestVersionName)

        config.update("apk_url", "http://updates.evnelor.local/evnelor.apk").await()
        assertTrue(appVersionRepository.checkVersionRequirement() is AppVersionStatus.ConfigurationError)
    }
}
