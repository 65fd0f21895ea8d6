/*
 * Renders the account section of a student screen as three stacked menu rows, with faded dividers
 * between them. The profile and password rows pass their clicks straight to the caller's
 * callbacks. The sign-out row only sets a caller-owned MutableState flag to true, so the holder of
 * that state decides what to show and when to reset it.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ColumnScope.StudentAccountCardContent(
    onNavigateToProfile: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    showSignOutDialog: MutableState<Boolean>,
) {
    Column {
        StudentMenuItem(
            icon = Icons.Default.Person,
            label = "Personal Profile",
            subtitle = "View identity and contact details",
            onClick = onNavigateToProfile,
        )

        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))

        StudentMenuItem(
            icon = Icons.Default.Lock,
            label = "Change Password",
            subtitle = "Update account security credentials",
            onClick = onNavigateToChangePassword,
        )

        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))

        // Sign-out uses the color scheme's error color for both its icon and its label, and its
        // click never sets the flag back to false.
        StudentMenuItem(
            icon = Icons.AutoMirrored.Filled.ExitToApp,
            label = "Sign Out",
            subtitle = "Log out from this device",
            onClick = { showSignOutDialog.value = true },
            tint = MaterialTheme.colorScheme.error,
            labelColor = MaterialTheme.colorScheme.error,
        )
    }
}
