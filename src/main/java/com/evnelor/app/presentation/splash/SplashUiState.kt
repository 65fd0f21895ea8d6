/*
 * Splash screen state: loading, a destination to navigate to, or an error message with an optional
 * sign-out offer.
 */
package com.evnelor.app.presentation.splash

import com.evnelor.app.presentation.navigation.Screen

sealed interface SplashUiState {
    data object Loading : SplashUiState
    
    data class NavigateTo(
        val destination: Screen
    ) : SplashUiState
    
    data class Error(
        val message: String,
        val canSignOut: Boolean = false  // Controls whether the sign-out option is offered
    ) : SplashUiState
}
