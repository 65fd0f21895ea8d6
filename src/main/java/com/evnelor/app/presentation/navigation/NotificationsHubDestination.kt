/*
 * Shows the notifications hub. Back pops the entry, and the create action pushes a
 * CreateNotification route built with no arguments, so that screen starts from the route's default
 * values rather than prefilled ones.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.NotificationsHubScreen

class NotificationsHubDestination(
    private val navController: NavHostController
) {

    @Composable
    fun AnimatedContentScope.Content(
        backStackEntry: NavBackStackEntry
    ) {
        NotificationsHubScreen(
            onNavigateBack = {
                navController.popBackStack()
            },
            onNavigateToCreateNotification = {
                navController.navigate(
                    Screen.CreateNotification()
                )
            }
        )
    }
}
