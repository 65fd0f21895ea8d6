/*
 * Shows the fee management hub, which needs no route arguments. Back pops this entry, and picking
 * a student pushes that student's fee detail route.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evnelor.app.presentation.teacher.FeeManagementHubScreen

class FeeManagementHubDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The student id from the click is put into the new route as given. Back from fee detail
        // returns to this hub.
        FeeManagementHubScreen(
            onNavigateBack = { navController.popBackStack() },
            onStudentFeeClick = { sid ->
                navController.navigate(Screen.StudentFeeDetail(sid))
            }
        )
    }
}
