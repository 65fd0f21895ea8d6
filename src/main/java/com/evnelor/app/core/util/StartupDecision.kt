/*
 * Startup routing outcomes: still loading, an error message, or a screen to open, optionally after
 * signing out.
 */
package com.evnelor.app.core.util

import com.evnelor.app.presentation.navigation.Screen

sealed interface StartupDecision {
    data object Loading : StartupDecision
    data class Navigate(
        val destination: Screen,
        val requiresSignOut: Boolean
    ) : StartupDecision
    data class Error(val message: String) : StartupDecision
}
