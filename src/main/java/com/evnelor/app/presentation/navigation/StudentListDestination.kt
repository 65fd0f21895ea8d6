/*
 * Hosts StudentListScreen as a destination and wires its events to the NavHostController: back
 * pops, a picked student pushes its StudentDetail route, and add pushes AddStudent.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.StudentListScreen

@Composable
internal fun AnimatedContentScope.StudentListDestination(
    entry: NavBackStackEntry,
    navController: NavHostController
) {
    // Each lambda is remembered with navController as key, so recompositions pass the same
    // instances until the controller changes.
    StudentListScreen(
        onNavigateBack = remember(navController) { { navController.popBackStack() } },
        onNavigateToStudentDetail = remember(navController) { { id: String -> navController.navigate(Screen.StudentDetail(id)) } },
        onNavigateToAddStudent = remember(navController) { { navController.navigate(Screen.AddStudent) } }
    )
}
