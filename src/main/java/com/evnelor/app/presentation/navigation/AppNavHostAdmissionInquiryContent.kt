/*
 * Renders the admission inquiry destination by decoding the back stack entry's bundle into a
 * Screen.AdmissionInquiry route. It passes that route's batch id and name to
 * AdmissionInquiryScreen as the initial selection, and sends both back and submit through the held
 * NavHostController.
 */
package com.evnelor.app.presentation.navigation

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.evnelor.app.presentation.publicinfo.AdmissionInquiryScreen

@Suppress("ktlint:standard:class-naming")
internal class `AppNavHostAdmissionInquiryContent`(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // An entry without arguments yields an empty Bundle, so decoding never receives null.
        val args = backStackEntry.arguments ?: Bundle()
        // The route is rebuilt from the bundle using each declared argument's NavType
        val nav = Screen.AdmissionInquiry.serializer().decodeArguments(
            args,
            backStackEntry.destination.arguments.mapValues { it.value.type },
        )
        
        AdmissionInquiryScreen(
            initialBatchId = nav.initialBatchId,
            initialBatchName = nav.initialBatchName,
            onNavigateBack = { navController.popBackStack() },
            onInquirySubmitted = {
                if (!navController.popBackStack()) {
                    // popBackStack returns false when nothing could be popped, so a submission
                    // then opens Screen.Public, and launchSingleTop avoids placing a second copy
                    // of it on top.
                    navController.navigate(Screen.Public) { launchSingleTop = true }
                }
            },
        )
    }
}
