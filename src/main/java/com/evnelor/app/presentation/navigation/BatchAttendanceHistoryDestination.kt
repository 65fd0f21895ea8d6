/*
 * Shows the attendance history screen for one batch, with the batch id taken from the typed route
 * on the back stack entry. Back pops this entry. Editing a session pushes the mark attendance
 * route for that batch and date, so popping from there returns here.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.evnelor.app.presentation.teacher.BatchAttendanceHistoryScreen

class BatchAttendanceHistoryDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // toRoute rebuilds the route object from this entry's saved arguments, so the entry must
        // have been reached by navigating with Screen.BatchAttendanceHistory.
        val args = backStackEntry.toRoute<Screen.BatchAttendanceHistory>()
        val batchId = args.batchId
        BatchAttendanceHistoryScreen(
            initialBatchId = batchId,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToEditSession = { b, d -> navController.navigate(Screen.MarkAttendance(b, d)) }
        )
    }
}
