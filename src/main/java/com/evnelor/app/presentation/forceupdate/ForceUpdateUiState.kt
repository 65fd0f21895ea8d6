/*
 * Immutable state for a forced-update screen that starts out loading with no config, then holds
 * download, install, permission-required and security-failure status along with any error text.
 */
package com.evnelor.app.presentation.forceupdate

import com.evnelor.app.domain.model.AppVersionConfig

/**
 * downloadProgress defaults to null, meaning no progress value is set, and the installed version
 * name and code default to fixed literals unless a caller supplies other values.
 */
data class ForceUpdateUiState(
    val isLoading: Boolean = true,
    val config: AppVersionConfig? = null,
    val isDownloading: Boolean = false,
    val downloadProgress: Float? = null,
    val isInstalling: Boolean = false,
    val errorMessage: String? = null,
    val isPermissionRequired: Boolean = false,
    val isSecurityFailed: Boolean = false,
    val securityFailReason: String? = null,
    val installedVersionName: String = "2.1.0",
    val installedVersionCode: Long = 3L,
)
