/*
 * Opens the attendance marking screen for one batch on one date, both decoded from the typed
 * route. Back pops this entry and returns to whichever screen pushed it, such as batch attendance
 * history.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.evnelor.app.presentation.teacher.MarkAttendanceScreen

class MarkAttendanceDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The batch id and date are passed through exactly as they were put in the route by the
        // caller's navigate call.
        val args = backStackEntry.toRoute<Screen.MarkAttendance>()
        val batchId = args.batchId
        val date = args.date
        MarkAttendanceScreen(
            batchId = batchId,
            date = date,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
