/*
 * Hosts the trash screen and handles back by popping this entry off the navigation stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evnelor.app.presentation.teacher.TrashScreen

internal class TrashRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // No route arguments are read; the screen receives only its back callback.
        TrashScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
