/*
 * Renders the detail screen for one admission inquiry, taking its id from the typed arguments of
 * the current back-stack entry and wiring back to pop that entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.evnelor.app.presentation.teacher.AdmissionInquiryDetailScreen

internal class AdmissionInquiryDetailRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Decodes the entry's saved arguments into the Screen.AdmissionInquiryDetail object that
        // the inquiries list pushed.
        val args = backStackEntry.toRoute<Screen.AdmissionInquiryDetail>()
        AdmissionInquiryDetailScreen(
            inquiryId = args.inquiryId,
            onBack = { navController.popBackStack() }
        )
    }
}
