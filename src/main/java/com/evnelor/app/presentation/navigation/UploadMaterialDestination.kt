/*
 * Reads the upload route's initial batch id from the back-stack entry and hands it to the upload
 * screen, whose back action pops this entry.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.UploadMaterialScreen

internal class UploadMaterialDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The Screen.UploadMaterial(batchId) route pushed by the materials hub is decoded here, so
        // that batch id reaches the screen as initialBatchId.
        val route = backStackEntry.toRoute<Screen.UploadMaterial>()
        UploadMaterialScreen(
            initialBatchId = route.initialBatchId,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
