/*
 * Adapts a class-detail back-stack entry to ClassDetailScreen. The typed route supplies the class
 * id, and each screen callback becomes either a pop or a navigate call on the shared controller.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.ClassDetailScreen

internal class ClassDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // toRoute decodes the entry's arguments into Screen.ClassDetail, so classId arrives typed
        // instead of being read by a string key.
        val route = backStackEntry.toRoute<Screen.ClassDetail>()
        ClassDetailScreen(
            classId            = route.classId,
            onNavigateBack     = { navController.popBackStack() },
            onNavigateToEditClass = { cId, bId -> navController.navigate(Screen.CreateEditClass(cId, bId)) },
            onNavigateToCreateNotification = { batchId, title, message ->
                navController.navigate(Screen.CreateNotification(batchId, title, message))
            },
        )
    }
}
