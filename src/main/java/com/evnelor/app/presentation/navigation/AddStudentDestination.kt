/*
 * Hosts the add-student screen for its navigation entry; the back stack entry goes unused, since
 * the screen takes no route arguments, and going back simply pops the back stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.AddStudentScreen

// ── AddStudent ───────────────────────────────────────────────────────────────

internal class AddStudentDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        AddStudentScreen(onNavigateBack = { navController.popBackStack() })
    }
}
