/*
 * Shows the payment-recording screen for one student and fee record. It reads both ids from its
 * typed route and closes with a pop.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.RecordPaymentScreen

class RecordPaymentDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Decodes the RecordPayment route pushed from the student fee detail screen. This yields
        // the same studentId and feeRecordId values given to navigate.
        val route = backStackEntry.toRoute<Screen.RecordPayment>()
        RecordPaymentScreen(
            studentId = route.studentId,
            feeRecordId = route.feeRecordId,
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
