/*
 * Renders the test create/edit screen for a back stack entry. It reads the test id and starting
 * batch id from the typed CreateEditTest route, and pops the entry when the screen asks to leave.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.CreateEditTestScreen

class CreateEditTestDestination(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        // toRoute rebuilds the route object from the entry's stored arguments, so this type must
        // match the route the entry was opened with.
        val route = backStackEntry.toRoute<Screen.CreateEditTest>()

        CreateEditTestScreen(
            testId = route.testId,
            initialBatchId = route.initialBatchId,
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }
}
