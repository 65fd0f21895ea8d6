/*
 * Connects the student class list to navigation. Back pops the entry, and the materials action
 * pushes the argument-free MyMaterials route, so nothing is read from this entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.student.MyClassesScreen

internal class MyClassesDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MyClassesScreen(
            onNavigateBack         = { navController.popBackStack() },
            onNavigateToMaterials  = { navController.navigate(Screen.MyMaterials) },
        )
    }
}
