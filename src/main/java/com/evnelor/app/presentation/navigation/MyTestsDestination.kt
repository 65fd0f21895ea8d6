/*
 * Shows the student's test list and turns its three callbacks into navigation. Back pops this
 * entry, and opening a test pushes either its LiveTest or its TestResult route. The list stays
 * underneath, so back from either screen can return here.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.student.MyTestsScreen

class MyTestsDestination(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        MyTestsScreen(
            onBack = {
                navController.popBackStack()
            },
            onOpenLiveTest = { testId ->
                navController.navigate(
                    Screen.LiveTest(testId)
                )
            },
            onOpenResult = { testId ->
                navController.navigate(
                    Screen.TestResult(testId)
                )
            }
        )
    }
}
