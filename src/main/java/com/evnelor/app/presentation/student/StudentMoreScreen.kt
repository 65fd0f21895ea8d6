package com.evnelor.app.presentation.student

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.dialog.FAAlertDialog

/** MORE tab of the student dashboard: academic services, account settings and sign-out. */
@Composable
fun StudentMoreScreen(
    uiState: StudentDashboardUiState,
    onNavigateToAttendance: () -> Unit,
    onNavigateToFees: () -> Unit,
    onNavigateToWeeklySchedule: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onChangePassword: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    onOpenTerms: () -> Unit,
    onOpenAboutDeveloper: () -> Unit,
    onSignOut: () -> Unit
) {
    val showSignOutDialog = remember { mutableStateOf(false) }

    if (showSignOutDialog.value) {
        FAAlertDialog(
            onDismissRequest = { showSignOutDialog.value = false },
            title = "Sign Out",
            message = "Are you sure you want to sign out of your student account?",
            confirmText = "Sign Out",
            onConfirm = {
                showSignOutDialog.value = false
                onSignOut()
            },
            dismissLabel = "Cancel",
            isDestructive = true
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        item(content = StudentMoreScreenLambdas.academicServicesHeader)
        item {
            StudentMoreScreenItem(
                onNavigateToAttendance = onNavigateToAttendance,
                onNavigateToFees = onNavigateToFees,
                onNavigateToClasses = onNavigateToWeeklySchedule,
                onNavigateToMaterials = onNavigateToMaterials,
                onNavigateToNotifications = onNavigateToNotifications
            )
        }
        item(content = StudentMoreScreenLambdas.accountSettingsHeader)
        item { AccountCardItem(onNavigateToProfile, onChangePassword, showSignOutDialog) }
        item { with(StudentHomeScreenFooter(onOpenPrivacyPolicy, onOpenTerms, onOpenAboutDeveloper)) { invoke() } }
    }
}

/** One tappable menu row: icon, label with subtitle, and a chevron. */
@Composable
fun StudentMenuItem(
    icon: ImageVector,
    label: String,
    subtitle: String,
    onClick: () -> Unit,
    tint: Color = MaterialTheme.colorScheme.primary,
    labelColor: Color = MaterialTheme.colorScheme.onSurface
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = FASpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = tint)
        Column(modifier = Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold, color = labelColor)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
