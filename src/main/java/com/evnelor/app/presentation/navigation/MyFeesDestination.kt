/*
 * Shows the student's own fee screen, which takes no route arguments. Back is its only navigation
 * and pops this entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.evnelor.app.presentation.student.MyFeesScreen

class MyFeesDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // The screen gets no ids, so it must work out whose fees to show by itself.
        MyFeesScreen(
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
