/*
 * Shows the notifications screen with the initialNotificationId decoded from the typed
 * Screen.MyNotifications route, and pops the back stack on back.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import com.evnelor.app.presentation.student.MyNotificationsScreen

internal class MyNotificationsRoute(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Reads the arguments given when navigating to Screen.MyNotifications, so this entry must
        // belong to that route type.
        val args = backStackEntry.toRoute<Screen.MyNotifications>()
        MyNotificationsScreen(
            onBack = { navController.popBackStack() },
            initialNotificationId = args.initialNotificationId
        )
    }
}
