package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AppVersionConfig
import com.evnelor.app.domain.model.AppVersionStatus
import java.io.File

/**
 * checkVersionRequirement returns a plain AppVersionStatus, not a Resource, so it carries no error
 * wrapper. getVerifiedCachedApk yields null when no valid file exists. Deletion is keyed by
 * versionCode alone and reports only a Boolean.
 */
interface AppVersionRepository {

    /** Remote se app version config fetch karo */
    suspend fun getAppVersionConfig(): Resource<AppVersionConfig>

    /**
     * Remote config check karo.
     */
    suspend fun checkVersionRequirement(): AppVersionStatus

    /**
     * APK file download karo.
     *
     * Param:
     *   - config: version config remote se
     *   - onProgress: download progress
     *
     * Returns: Resource<File> (downloaded APK)
     */
    suspend fun downloadApk(
        config: AppVersionConfig,
        onProgress: (Float) -> Unit
    ): Resource<File>

    /**
     * Verified cached APK return karo.
     * Agar koi valid file na ho toh null.
     */
    fun getVerifiedCachedApk(config: AppVersionConfig): File?

    /**
     * Cache se kisi version ka APK delete karo.
     */
    fun deleteCachedApk(versionCode: Long): Boolean
}
