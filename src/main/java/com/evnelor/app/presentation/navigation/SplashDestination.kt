/*
 * Hosts the splash screen and lets it choose where the app goes next, navigating to whatever
 * destination it reports.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.splash.SplashScreen

// ── Splash ───────────────────────────────────────────────────────────────────

internal class SplashDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        SplashScreen(
            onNavigate = { destination ->
                navController.navigate(destination) {
                    // Removes Splash itself from the back stack, so pressing back from the next
                    // screen does not return here.
                    popUpTo<Screen.Splash> { inclusive = true }
                    launchSingleTop = true
                }
            },
        )
    }
}
