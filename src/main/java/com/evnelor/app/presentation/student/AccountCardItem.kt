/*
 * Puts the student account actions in a full-width outlined card for one lazy list item, and
 * passes both navigation callbacks and the sign-out dialog state on to StudentAccountCardContent.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.evnelor.app.presentation.components.card.FAOutlinedCard

@Composable
internal fun LazyItemScope.AccountCardItem(
    onNavigateToProfile: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    showSignOutDialog: MutableState<Boolean>
) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        // The same MutableState instance is handed down unchanged, so the caller keeps ownership
        // of the dialog flag.
        StudentAccountCardContent(
            onNavigateToProfile = onNavigateToProfile,
            onNavigateToChangePassword = onNavigateToChangePassword,
            showSignOutDialog = showSignOutDialog
        )
    }
}
