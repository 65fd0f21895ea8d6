/*
 * Shows the forgot-password destination and gives it two back callbacks, one for the screen and
 * one for its form.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.auth.ForgotPasswordScreen

internal class AppNavHostForgotPassword(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Both callbacks pop exactly one entry, so leaving the form and leaving the screen have
        // the same effect on navigation.
        val onBackFromForm: () -> Unit = remember(navController) { { navController.popBackStack() } }
        ForgotPasswordScreen(
            onBack = onBack,
            onBackFromForm = onBackFromForm
        )
    }
}
