/*
 * Turns package installer result broadcasts into PackageInstallStatus values, published through
 * one StateFlow in the companion object that every receiver instance shares. onReceive launches
 * the system confirmation screen when user action is pending and maps known failure codes to fixed
 * messages. Other code observes installStatus and may set or reset it.
 */
package com.evnelor.app.core.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PackageInstallStatusReceiver : BroadcastReceiver() {
    
    override fun onReceive(context: Context, intent: Intent) {
        // A missing status extra defaults to STATUS_FAILURE, which reaches the else branch with
        // the generic message.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "Unknown installation status"
        
        when (status) {
            PackageInstaller.STATUS_SUCCESS -> {
                _installStatus.value = PackageInstallStatus.Success
            }
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                // Launch the intent used to confirm the installation
                val confirmIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 and later use the typed overload; older versions need the
                    // deprecated untyped one.
                    intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                }
                
                if (confirmIntent != null) {
                    // A receiver Context is not an Activity, so starting an activity from it needs
                    // a new task.
                    confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        context.startActivity(confirmIntent)
                        // Set only after startActivity returns, so a launch exception yields
                        // Failure with the pending-action code instead.
                        _installStatus.value = PackageInstallStatus.UserActionRequired(confirmIntent)
                    } catch (e: Exception) {
                        _installStatus.value = PackageInstallStatus.Failure(status, "Failed to start confirmation prompt: ${e.localizedMessage}")
                    }
                } else {
                    _installStatus.value = PackageInstallStatus.Failure(status, "Confirmation intent missing from system package installer.")
                }
            }
            PackageInstaller.STATUS_FAILURE_BLOCKED -> {
                _installStatus.value = PackageInstallStatus.Failure(status, "Installation was blocked by system policy.")
            }
            PackageInstaller.STATUS_FAILURE_CONFLICT -> {
                _installStatus.value = PackageInstallStatus.Failure(status, "An existing conflicting application is installed.")
            }
            PackageInstaller.STATUS_FAILURE_STORAGE -> {
                _installStatus.value = PackageInstallStatus.Failure(status, "Insufficient storage space to complete installation.")
            }
            PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> {
                _installStatus.value = PackageInstallStatus.Failure(status, "The downloaded package is incompatible with this device.")
            }
            PackageInstaller.STATUS_FAILURE_INVALID -> {
                _installStatus.value = PackageInstallStatus.Failure(status, "The package file is invalid or damaged.")
            }
            else -> {
                // Unlisted codes, plain STATUS_FAILURE included, report the numeric code with the
                // installer's message.
                _installStatus.value = PackageInstallStatus.Failure(status, "Installation failed ($status): $message")
            }
        }
    }
    
    companion object {
        /**
         * Starts Idle and keeps the last result until reset or setStatus replaces it.
         */
        private val _installStatus = MutableStateFlow<PackageInstallStatus>(PackageInstallStatus.Idle)
        val installStatus: StateFlow<PackageInstallStatus> = _installStatus.asStateFlow()
        
        /**
         * Publishes states onReceive never sets, such as InProgress.
         */
        fun setStatus(status: PackageInstallStatus) {
            _installStatus.value = status
        }
        
        /**
         * Clears a previous result before the next install.
         */
        fun reset() {
            _installStatus.value = PackageInstallStatus.Idle
        }
    }
}
