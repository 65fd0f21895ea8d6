/*
 * Shows the privacy policy destination, with its back callback popping one entry off the
 * navigation controller's back stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.publicinfo.PrivacyPolicyScreen

internal class AppNavHostPrivacyPolicy(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Remembered per navController so the callback stays stable across recompositions; the
        // popBackStack result is discarded.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        PrivacyPolicyScreen(onNavigateBack = onBack)
    }
}
