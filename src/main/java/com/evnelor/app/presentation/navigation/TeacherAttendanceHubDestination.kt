/*
 * Hosts the teacher attendance hub and turns each of its five callbacks into a navigation call:
 * back pops the stack, and the rest push the matching routes.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.TeacherAttendanceHubScreen

// ── TeacherAttendanceHub ─────────────────────────────────────────────────────

internal class TeacherAttendanceHubDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Mark, history and report routes are built with empty argument lists, while
        // HolidayAndLeave is passed as it is, without a constructor call.
        TeacherAttendanceHubScreen(
            onBack           = { navController.popBackStack() },
            onMarkAttendance = { navController.navigate(Screen.MarkAttendance()) },
            onViewHistory    = { navController.navigate(Screen.BatchAttendanceHistory()) },
            onViewReport     = { navController.navigate(Screen.BatchAttendanceReport()) },
            onHolidayLeave   = { navController.navigate(Screen.HolidayAndLeave) },
        )
    }
}
