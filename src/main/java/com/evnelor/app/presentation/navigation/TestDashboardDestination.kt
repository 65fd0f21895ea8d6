/*
 * Shows the dashboard for the test id carried by the entry's TestDashboard route. Back pops the
 * entry. The notification callback passes a batch id, title and message straight into a
 * CreateNotification route, so that screen opens prefilled, unlike the argument-free route pushed
 * from the notifications hub.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.TestDashboardScreen

class TestDashboardDestination(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        val testId = backStackEntry.toRoute<Screen.TestDashboard>().testId

        TestDashboardScreen(
            testId = testId,
            onNavigateBack = {
                navController.popBackStack()
            },
            onNavigateToCreateNotification = { batchId, title, message ->
                navController.navigate(
                    Screen.CreateNotification(batchId, title, message)
                )
            }
        )
    }
}
