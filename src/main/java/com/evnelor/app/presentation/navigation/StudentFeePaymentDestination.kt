/*
 * Shows the student fee payment screen, which needs no route arguments. Its only navigation is
 * back, which pops this entry off the stack.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evnelor.app.presentation.student.StudentFeePaymentScreen

class StudentFeePaymentDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Content must be called with an AnimatedContentScope receiver. The backStackEntry
        // parameter is not read here.
        StudentFeePaymentScreen(
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
