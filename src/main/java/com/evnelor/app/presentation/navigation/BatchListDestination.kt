/*
 * Hosts the batch list screen and wires its three callbacks to the navigation controller: back
 * pops the stack, while adding and editing both push the AddEditBatch route.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.BatchListScreen

// ── BatchList ────────────────────────────────────────────────────────────────

internal class BatchListDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Adding passes an empty batch id, while editing passes the id of the chosen batch.
        BatchListScreen(
            onNavigateBack = { navController.popBackStack() },
            onNavigateToAddBatch = { navController.navigate(Screen.AddEditBatch("")) },
            onNavigateToEditBatch = { batchId -> navController.navigate(Screen.AddEditBatch(batchId)) },
        )
    }
}
