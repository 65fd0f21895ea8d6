/*
 * Shows the about-developer destination and wires its back action to pop the current entry off the
 * navigation controller's back stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.publicinfo.AboutDeveloperScreen

internal class AppNavHostAboutDeveloper(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Keyed on navController, so the same lambda object survives recomposition; the Boolean
        // returned by popBackStack is dropped.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        AboutDeveloperScreen(onBack = onBack)
    }
}
