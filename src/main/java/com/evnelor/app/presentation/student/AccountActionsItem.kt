/*
 * Renders a full-width column of two stacked buttons as a lazy-list item, spaced by the small
 * theme gap. One button hands its click straight to the caller's password callback, and the other
 * only raises a caller-owned sign-out flag. Because invoke is an extension on LazyItemScope, the
 * item is drawn by calling it inside a lazy list's item block.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton

/**
 * The MutableState is shared with whoever created it, so a write here is seen by any composable
 * reading that same state.
 */
internal class AccountActionsItem(
    private val onChangePassword: () -> Unit,
    private val showSignOutDialog: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            FAButton(
                onClick = onChangePassword,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
                leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) }
            ) {
                Text("Change Password")
            }
            FAButton(
                onClick = { showSignOutDialog.value = true },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                leadingIcon = { Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null) }
            ) {
                Text("Sign Out")
            }
        }
    }
}
