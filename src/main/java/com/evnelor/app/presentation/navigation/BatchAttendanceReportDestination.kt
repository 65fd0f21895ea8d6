/*
 * Shows the attendance report screen for the batch id read from the typed route on the back stack
 * entry. Its only exit is back, which pops this entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.evnelor.app.presentation.teacher.BatchAttendanceReportScreen

class BatchAttendanceReportDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Decoding works only if this entry was reached by navigating with a
        // Screen.BatchAttendanceReport route.
        val args = backStackEntry.toRoute<Screen.BatchAttendanceReport>()
        val batchId = args.batchId
        BatchAttendanceReportScreen(
            initialBatchId = batchId,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
