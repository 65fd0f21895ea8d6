/*
 * Closed set of version-check outcomes, so an exhaustive when over them needs no else branch.
 */
package com.evnelor.app.domain.model

/**
 * Result of a version check.
 */
sealed interface AppVersionStatus {
    data object UpToDate : AppVersionStatus

    /**
     * Carries the whole config, giving callers the APK link, checksum and notes.
     */
    data class UpdateRequired(val config: AppVersionConfig) : AppVersionStatus

    data class ConfigurationError(val message: String) : AppVersionStatus

    data class NetworkError(val message: String) : AppVersionStatus
}
