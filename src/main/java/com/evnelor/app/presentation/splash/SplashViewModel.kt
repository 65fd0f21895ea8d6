/*
 * Decides where the app goes after launch and exposes the result as a state stream for the splash
 * screen. A version check runs first and can end early with a forced-update route or an error.
 * Only an up-to-date result goes on to read the current user and ask the startup router for a
 * decision. Retry reruns the same sequence, and sign-out leads to the public screen.
 */
package com.evnelor.app.presentation.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.util.StartupDecision
import com.evnelor.app.core.util.StartupRouter
import com.evnelor.app.domain.model.AppVersionStatus
import com.evnelor.app.domain.repository.AppVersionRepository
import com.evnelor.app.domain.repository.AuthRepository
import com.evnelor.app.presentation.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val appVersionRepository: AppVersionRepository
) : ViewModel() {
    
    private val _uiState = MutableStateFlow<SplashUiState>(SplashUiState.Loading)
    val uiState: StateFlow<SplashUiState> = _uiState.asStateFlow()
    
    /**
     * Resolution starts as soon as the view model is created, so the screen sees Loading and then
     * the outcome without calling anything.
     */
    init {
        resolveStartupDestination()
    }
    
    fun resolveStartupDestination() {
        viewModelScope.launch {
            // Show loading state
            _uiState.value = SplashUiState.Loading

            // Any result other than UpToDate returns from the coroutine, so the auth lookup is
            // skipped. Both error variants keep canSignOut false, so the sign-out action ignores
            // them.
            when (val versionStatus = appVersionRepository.checkVersionRequirement()) {
                is AppVersionStatus.UpdateRequired -> {
                    _uiState.value = SplashUiState.NavigateTo(Screen.ForceUpdate)
                    return@launch
                }
                is AppVersionStatus.ConfigurationError -> {
                    _uiState.value = SplashUiState.Error(
                        message = versionStatus.message,
                        canSignOut = false
                    )
                    return@launch
                }
                is AppVersionStatus.NetworkError -> {
                    _uiState.value = SplashUiState.Error(
                        message = versionStatus.message,
                        canSignOut = false
                    )
                    return@launch
                }
                is AppVersionStatus.UpToDate -> Unit
            }

            val startupState = authRepository.getCurrentUser()
            when (val decision = StartupRouter.resolveDestination(startupState)) {
                is StartupDecision.Loading -> {
                    _uiState.value = SplashUiState.Loading
                }
                is StartupDecision.Navigate -> {
                    // When the router asks for it, sign-out is called before the destination is
                    // published.
                    if (decision.requiresSignOut) {
                        authRepository.signOut()
                    }
                    _uiState.value = SplashUiState.NavigateTo(decision.destination)
                }
                is StartupDecision.Error -> {
                    // Unlike the version errors above, errors from the router let the user sign
                    // out and go to the public screen.
                    _uiState.value = SplashUiState.Error(
                        message = decision.message,
                        canSignOut = true
                    )
                }
            }
        }
    }
    
    /**
     * Reruns the whole sequence, starting again from Loading and the version check.
     */
    fun retry() {
        resolveStartupDestination()
    }
    
    fun onSignOutAndGoToPublic() {
        // Sign-out is not offered for errors that disallow it
        val currentState = _uiState.value
        // Sign-out is blocked only for errors that forbid it; in the Loading or NavigateTo state
        // it still goes ahead.
        if (currentState is SplashUiState.Error && !currentState.canSignOut) {
            return
        }
        
        viewModelScope.launch {
            authRepository.signOut()
            _uiState.value = SplashUiState.NavigateTo(Screen.Public)
        }
    }
}
