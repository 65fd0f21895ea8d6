/*
 * Binds the materials hub screen to navigation. Back pops the current entry, and an upload request
 * pushes the upload route carrying whatever batch id the screen passes up.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.MaterialsHubScreen

internal class MaterialsHubDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MaterialsHubScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToUpload = { batchId -> navController.navigate(Screen.UploadMaterial(batchId)) },
        )
    }
}
