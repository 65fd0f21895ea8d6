/*
 * Shows StudentDetailScreen for a back stack entry, taking the student id from its typed route and
 * turning back and edit events into pop and push calls on the NavHostController.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.StudentDetailScreen

@Composable
internal fun AnimatedContentScope.StudentDetailDestination(
    entry: NavBackStackEntry,
    navController: NavHostController
) {
    // The entry must belong to a StudentDetail destination for this decoding to hold.
    val route = entry.toRoute<Screen.StudentDetail>()
    StudentDetailScreen(
        studentId = route.studentId,
        onBackClick = remember(navController) { { navController.popBackStack() } },
        onEditClick = remember(navController) { { id: String -> navController.navigate(Screen.EditStudent(id)) } }
    )
}
