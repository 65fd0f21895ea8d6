/*
 * Shows one student's fee detail and acts as the source of fee navigation. It pushes RecordPayment
 * or CreateEditFeeRecord routes, which the matching destinations decode with toRoute.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.StudentFeeDetailScreen

class StudentFeeDetailDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val route = backStackEntry.toRoute<Screen.StudentFeeDetail>()
        StudentFeeDetailScreen(
            studentId = route.studentId,
            onNavigateBack = { navController.popBackStack() },
            onNavigateToRecordPayment = { sId, fId -> navController.navigate(Screen.RecordPayment(sId, fId)) },
            onNavigateToCreateEditFeeRecord = { sId, fId -> navController.navigate(Screen.CreateEditFeeRecord(sId, fId)) }
        )
    }
}
