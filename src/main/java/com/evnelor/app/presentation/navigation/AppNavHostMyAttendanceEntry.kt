/*
 * Hosts the student attendance destination, giving MyAttendanceScreen a back callback that pops
 * the current entry off the shared NavHostController's back stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.student.MyAttendanceScreen

// =====================================================================
// STUDENT FEATURE ROUTES
// =====================================================================

@Composable
internal fun AppNavHostMyAttendanceEntry(
    animatedScope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavHostController
) {
    // Remembered against the controller so recompositions reuse one lambda. The Boolean from
    // popBackStack is discarded because the lambda is typed to return Unit.
    val onBackFromAttendance: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }
    MyAttendanceScreen(onNavigateBack = onBackFromAttendance)

}
