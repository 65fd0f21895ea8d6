/*
 * Shows the fee-record create or edit screen. It decodes the student and fee-record ids from its
 * route and returns by popping the back stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.CreateEditFeeRecordScreen

class CreateEditFeeRecordDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The ids come from the CreateEditFeeRecord route that the student fee detail destination
        // pushes. Each is passed on unchanged.
        val route = backStackEntry.toRoute<Screen.CreateEditFeeRecord>()
        CreateEditFeeRecordScreen(
            studentId = route.studentId,
            feeRecordId = route.feeRecordId,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
