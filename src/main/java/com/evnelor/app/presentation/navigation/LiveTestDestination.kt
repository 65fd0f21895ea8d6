/*
 * Hosts the live test screen for one test id read from the entry's route. Back pops the entry.
 * Finishing opens that test's result and, in the same navigation step, removes the live test
 * entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.student.LiveTestScreen

class LiveTestDestination(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        val testId = backStackEntry.toRoute<Screen.LiveTest>().testId

        LiveTestScreen(
            testId = testId,
            onNavigateBack = {
                navController.popBackStack()
            },
            onNavigateToResult = { resultTestId ->
                navController.navigate(
                    Screen.TestResult(resultTestId)
                ) {
                    // Drop the live test from the back stack so back does not return into it
                    popUpTo(backStackEntry.destination.id) {
                        inclusive = true
                    }

                    // If a TestResult entry is already on top of the stack, it is reused instead
                    // of a second copy being stacked.
                    launchSingleTop = true
                }
            }
        )
    }
}
