/*
 * Shows the class create or edit screen. It rebuilds the typed route from the back-stack entry and
 * hands its ids to the screen, which leaves by popping the stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.CreateEditClassScreen

class CreateEditClassDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // toRoute decodes the entry's arguments back into the CreateEditClass object, so classId
        // and initialBatchId arrive exactly as the hub passed them to navigate.
        val route = backStackEntry.toRoute<Screen.CreateEditClass>()
        CreateEditClassScreen(
            classId = route.classId,
            initialBatchId = route.initialBatchId,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
