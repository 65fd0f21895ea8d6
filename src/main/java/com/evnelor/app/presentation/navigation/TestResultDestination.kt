/*
 * Shows the result of the test whose id the entry's TestResult route carries, and pops the entry
 * on back.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.student.TestResultScreen

class TestResultDestination(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        val testId = backStackEntry.toRoute<Screen.TestResult>().testId

        // When this screen is reached from the live test, the live test entry has already been
        // removed, so popping here returns to whatever lay beneath it.
        TestResultScreen(
            testId = testId,
            onBack = {
                navController.popBackStack()
            }
        )
    }
}
