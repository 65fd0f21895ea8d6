/*
 * Binds the admission inquiries list screen to the navigation controller: back pops the current
 * entry, and choosing an inquiry pushes a detail destination carrying that inquiry's id.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evnelor.app.presentation.teacher.AdmissionInquiriesScreen

internal class AdmissionInquiriesRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The back-stack entry goes unused because this destination reads no route arguments.
        AdmissionInquiriesScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToDetail = { inquiryId ->
                navController.navigate(Screen.AdmissionInquiryDetail(inquiryId))
            }
        )
    }
}
