/*
 * Shows the change-password destination and makes its back callback pop one entry off the
 * navigation controller's back stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.auth.ChangePasswordScreen

internal class AppNavHostChangePassword(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Remembered per navController so the screen gets a stable callback; whether anything was
        // popped is ignored.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        ChangePasswordScreen(onNavigateBack = onBack)
    }
}
