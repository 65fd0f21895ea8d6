/*
 * Shows the add-or-edit batch screen, taking the batch id from the typed route and the teacher id
 * from Firebase Auth, and pops the back stack when the screen asks to go back.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.evnelor.app.presentation.teacher.AddEditBatchScreen
import com.google.firebase.auth.FirebaseAuth

// ── AddEditBatch ─────────────────────────────────────────────────────────────

internal class AddEditBatchDestination(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val nav       = backStackEntry.toRoute<Screen.AddEditBatch>()
        // With no signed-in user, an empty teacher id is passed instead of null.
        val teacherId = FirebaseAuth.getInstance().currentUser?.uid ?: ""
        AddEditBatchScreen(
            batchId   = nav.batchId,
            teacherId = teacherId,
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
