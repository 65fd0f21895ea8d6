/*
 * Serializable version requirements: the minimum and latest versions, plus the APK's link, size,
 * SHA-256 checksum and release notes.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding fills in absent keys, and updatedAt takes the clock time
 * at construction.
 */
@Serializable
data class AppVersionConfig(
    val minVersionCode: Long = 1L,
    val minVersionName: String = "1.0.0",
    val latestVersionCode: Long = 1L,
    val latestVersionName: String = "1.0.0",
    val apkUrl: String = "",
    val apkSizeBytes: Long = 0L,
    val sha256Checksum: String = "",
    val releaseNotes: String = "",
    val updatedAt: Long = System.currentTimeMillis()
)
