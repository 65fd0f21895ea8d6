/*
 * Closed set of install states: idle, in progress, awaiting user confirmation, success, or failure
 * with code and message.
 */
package com.evnelor.app.core.util

import android.content.Intent

sealed interface PackageInstallStatus {
    data object Idle : PackageInstallStatus
    data object InProgress : PackageInstallStatus
    data class UserActionRequired(val intent: Intent) : PackageInstallStatus
    data object Success : PackageInstallStatus
    data class Failure(val status: Int, val message: String) : PackageInstallStatus
}
