/*
 * Drives a mandatory-update screen: it fetches a version config from the repository, downloads the
 * APK with progress reporting, passes the file to ApkInstaller and reflects installer status
 * broadcasts in one observable ForceUpdateUiState. Every write goes through _uiState.update, so
 * the config load, the download job and the install-status collector all change the same state by
 * copying it. Both startup jobs run in viewModelScope and end when the ViewModel is cleared.
 * onUpdateApp does nothing until loadConfig has stored a config.
 */
package com.evnelor.app.presentation.forceupdate

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.ApkInstaller
import com.evnelor.app.core.util.PackageInstallStatus
import com.evnelor.app.core.util.PackageInstallStatusReceiver
import com.evnelor.app.domain.repository.AppVersionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ForceUpdateViewModel @Inject constructor(
    private val appVersionRepository: AppVersionRepository
) : ViewModel() {

    /**
     * Only this class writes the state; uiState exposes it read-only to the UI.
     */
    private val _uiState = MutableStateFlow(ForceUpdateUiState())
    val uiState: StateFlow<ForceUpdateUiState> = _uiState.asStateFlow()

    /**
     * Both jobs start on creation, so loading begins without a call from the UI and install status
     * is followed for the ViewModel's whole life.
     */
    init {
        loadConfig()
        observeInstallStatus()
    }

    /**
     * Public so the UI can retry after an error; any earlier error is cleared before fetching, and
     * an Error with a null message gets a fixed fallback text.
     */
    fun loadConfig() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            when (val result = appVersionRepository.getAppVersionConfig()) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isLoading = false, config = result.data) }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isLoading = false, errorMessage = result.message ?: "Failed to load version configuration.") }
                }
                is Resource.Loading -> {
                    _uiState.update { it.copy(isLoading = true) }
                }
            }
        }
    }

    private fun observeInstallStatus() {
        viewModelScope.launch {
            // InProgress and UserActionRequired both keep isInstalling true, so onUpdateApp stays
            // blocked while the system prompt is showing; only Failure sets an error message, and
            // Idle changes nothing.
            PackageInstallStatusReceiver.installStatus.collect { status ->
                when (status) {
                    is PackageInstallStatus.InProgress -> {
                        _uiState.update { it.copy(isInstalling = true) }
                    }
                    is PackageInstallStatus.Success -> {
                        _uiState.update { it.copy(isInstalling = false) }
                    }
                    is PackageInstallStatus.Failure -> {
                        _uiState.update { it.copy(isInstalling = false, errorMessage = status.message) }
                    }
                    is PackageInstallStatus.UserActionRequired -> {
                        _uiState.update { it.copy(isInstalling = true) }
                    }
                    is PackageInstallStatus.Idle -> {}
                }
            }
        }
    }

    fun onUpdateApp(context: Context) {
        val config = _uiState.value.config ?: return
        // A missing config or a running download or install turns the tap into a no-op.
        if (_uiState.value.isDownloading || _uiState.value.isInstalling) return

        viewModelScope.launch {
            // Clears flags from an earlier attempt, such as a permission or security failure,
            // before starting over.
            _uiState.update { it.copy(isDownloading = true, downloadProgress = 0f, errorMessage = null, isPermissionRequired = false, isSecurityFailed = false, securityFailReason = null) }

            // Each reported fraction goes straight into state; on completion progress is forced to
            // 1f, and on failure to null, so a drop at 0.4 does not leave the bar stuck at 0.4.
            when (val downloadResult = appVersionRepository.downloadApk(config, onProgress = { progress ->
                _uiState.update { it.copy(downloadProgress = progress) }
            })) {
                is Resource.Success -> {
                    val apkFile = downloadResult.data
                    // isInstalling is set before the install call, so the guard above rejects new
                    // taps during the hand-off.
                    _uiState.update { it.copy(isDownloading = false, downloadProgress = 1f, isInstalling = true) }

                    val installResult = ApkInstaller.installApk(context, apkFile, config)
                    when (installResult) {
                        is ApkInstaller.InstallResult.Initiated -> {
                            _uiState.update { it.copy(isInstalling = true) }
                        }
                        is ApkInstaller.InstallResult.PermissionRequired -> {
                            // isPermissionRequired lets the UI offer onOpenSettings as the next
                            // step.
                            _uiState.update { it.copy(isInstalling = false, errorMessage = "Permission required: Please allow Future Academy to install apps from this source.", isPermissionRequired = true) }
                        }
                        is ApkInstaller.InstallResult.VerificationFailed -> {
                            // The reason is also kept on its own in securityFailReason, apart from
                            // the combined message.
                            _uiState.update { it.copy(isInstalling = false, errorMessage = "Security verification failed: ${installResult.reason}", isSecurityFailed = true, securityFailReason = installResult.reason) }
                        }
                        is ApkInstaller.InstallResult.Error -> {
                            _uiState.update { it.copy(isInstalling = false, errorMessage = installResult.message) }
                        }
                    }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isDownloading = false, downloadProgress = null, errorMessage = downloadResult.message ?: "Failed to download update APK.") }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun onOpenSettings(context: Context) {
        // Any exception from building or starting the settings intent becomes an error message
        // instead of a crash.
        try {
            val intent = ApkInstaller.getUnknownAppSourcesIntent(context)
            context.startActivity(intent)
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = "Unable to open system settings: ${e.localizedMessage}") }
        }
    }

    fun onDownloadViaBrowser(context: Context) {
        // A missing config, a null apkUrl or a blank apkUrl makes this fallback a no-op.
        val url = _uiState.value.config?.apkUrl ?: return
        if (url.isBlank()) return
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // Needed because the given context may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(browserIntent)
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = "Unable to open browser: ${e.localizedMessage}") }
        }
    }
}
