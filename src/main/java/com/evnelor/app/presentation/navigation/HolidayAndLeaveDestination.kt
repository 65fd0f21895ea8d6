/*
 * Shows the holiday and leave screen without route arguments. The only navigation it offers is
 * back, which pops this entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evnelor.app.presentation.teacher.HolidayAndLeaveScreen

class HolidayAndLeaveDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Content is an extension on AnimatedContentScope, so it must be called with that
        // receiver, as a NavHost destination's content lambda provides.
        HolidayAndLeaveScreen(
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
