package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing

/**
 * Declared on BoxScope, so it can only be called inside a Box.
 */
@Composable
internal fun BoxScope.StudentHomeScreenContent(
    uiState: StudentDashboardUiState,
    onNotificationPermissionGranted: () -> Unit,
    onDismissNotificationReminder: () -> Unit,
    studentName: String,
    batchName: String,
    onNavigateToClasses: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToTests: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToAboutDeveloper: () -> Unit,
    greeting: String
) {
    // Items are emitted in on-screen order; reordering these calls reorders the dashboard
    // sections.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // The reminder shows only after the system permission was requested and the user has not
        // dismissed it. It then sits above the profile header.
        val showNotificationReminder = uiState.hasRequestedSystemNotificationPermission && !uiState.hasDismissedNotificationReminder
        if (showNotificationReminder) {
            item {
                PermissionReminderItem(uiState, onNotificationPermissionGranted, onDismissNotificationReminder)
            }
        }
        item {
            ProfileHeaderItem(uiState, studentName, greeting, batchName)
        }
        item {
            ClassesHeaderItem(onNavigateToClasses)
        }
        // An empty list still gets one placeholder row, so the section header never stands alone.
        if (uiState.todayClasses.isEmpty()) {
            item {
                EmptyTodayClassesMessage()
            }
        } else {
            // No key is given, so these rows are identified by their position in the list.
            items(uiState.todayClasses) { session ->
                TodayClassCard(session)
            }
        }

        item {
            NotificationsItem(uiState, onNavigateToNotifications)
        }

        item {
            RecentNotificationsItem(uiState, onNavigateToNotifications)
        }

        item {
            AttendanceSummaryItem(uiState, onNavigateToAttendance)
        }

        item {
            MaterialsHeaderItem(uiState, onNavigateToMaterials)
        }

        if (uiState.recentMaterials.isEmpty()) {
            item {
                EmptyMaterialsMessage()
            }
        } else {
            // Every material card opens the same materials screen; no item-specific action is
            // passed.
            items(uiState.recentMaterials) { material ->
                HomeMaterialCard(material, onNavigateToMaterials)
            }
        }

        item {
            TestsHeaderItem(onNavigateToTests)
        }
        if (uiState.upcomingTests.isEmpty()) {
            item {
                EmptyTestsMessage()
            }
        } else {
            // Only the next two upcoming tests are shown on the home screen.
            val upcomingTests = uiState.upcomingTests.take(2)
            items(upcomingTests) { test ->
                UpcomingTestCard(test, onNavigateToTests)
            }
        }

        item {
            FooterLinksItem(onNavigateToPrivacyPolicy, onNavigateToTerms, onNavigateToAboutDeveloper)
        }
    }
}
