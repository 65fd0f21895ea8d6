/*
 * Routes the tests hub screen's actions to the controller. Back pops, while the create, edit and
 * dashboard requests each push a route built from the id the screen hands up.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.TestsHubScreen

// ── Tests ──────────────────────────────────────────────────────
internal class TestsHubDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Create and edit share Screen.CreateEditTest and differ only in which named argument is
        // set: a batch id for a new test, or a test id for an existing one.
        TestsHubScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToCreateTest = { batchId -> navController.navigate(Screen.CreateEditTest(initialBatchId = batchId)) },
            onNavigateToEditTest = { testId -> navController.navigate(Screen.CreateEditTest(testId = testId)) },
            onNavigateToDashboard = { testId -> navController.navigate(Screen.TestDashboard(testId)) },
        )
    }
}
