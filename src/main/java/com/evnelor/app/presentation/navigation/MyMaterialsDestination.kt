/*
 * Shows the student materials screen with back as its only exit, which pops this entry off the
 * shared controller's stack. No route arguments are read from the entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.student.MyMaterialsScreen

internal class MyMaterialsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MyMaterialsScreen(onNavigateBack = { navController.popBackStack() })
    }
}
