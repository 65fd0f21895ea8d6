/*
 * Hosts the edit-student screen, decoding the typed EditStudent route from the back stack entry to
 * learn which student to edit and popping the back stack when the screen goes back.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.EditStudentScreen

// ── EditStudent ──────────────────────────────────────────────────────────────

internal class EditStudentDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val nav = backStackEntry.toRoute<Screen.EditStudent>()
        EditStudentScreen(studentId = nav.studentId, onNavigateBack = { navController.popBackStack() })
    }
}
