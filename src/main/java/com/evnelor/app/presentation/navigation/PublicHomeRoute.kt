/*
 * Connects the public landing screen to the app: login opens the auth destination, apply pushes an
 * admission inquiry for the chosen batch, and three info links each push their own page.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evnelor.app.presentation.publicinfo.PublicHomeScreen

internal class PublicHomeRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // launchSingleTop on login keeps repeated taps from stacking extra auth entries when auth
        // is already on top; the other navigations have no such guard.
        PublicHomeScreen(
            onLoginClick = {
                navController.navigate(Screen.Auth) { launchSingleTop = true }
            },
            onApplyClick = { batchId, batchName ->
                navController.navigate(Screen.AdmissionInquiry(batchId, batchName))
            },
            onPrivacyClick = { navController.navigate(Screen.PrivacyPolicy) },
            onTermsClick = { navController.navigate(Screen.TermsConditions) },
            onAboutClick = { navController.navigate(Screen.AboutDeveloper) }
        )
    }
}
