/*
 * Connects the classes hub screen to the navigation controller. Its back request pops the stack,
 * and its create and detail requests push typed Screen routes, so the hub knows no routes itself.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.ClassesHubScreen

class ClassesHubDestination(private val navController: NavHostController) {
    /**
     * The receiver and entry parameter are unused here. They fit the shape shared by the other
     * destinations, which call it as a content lambda.
     */
    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        ClassesHubScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToCreateClass = { batchId -> navController.navigate(Screen.CreateEditClass("", batchId)) },
            onNavigateToClassDetail = { classId -> navController.navigate(Screen.ClassDetail(classId)) }
        )
    }
}
