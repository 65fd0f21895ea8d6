/*
 * Picks the screen for a dashboard tab and wires each one to navigation callbacks, view-model
 * handlers and the current UI state. The class takes callbacks and three shared state objects at
 * construction, and its invoke extension renders the screen for the given tab. The Home, Batch and
 * More screens get uiStateHolder.value, read during composition. Some actions stay inside the
 * dashboard: they write selectedTabState to switch tabs, or set isViewingFullProfileState to true,
 * and this class never reads either value back.
 */
package com.evnelor.app.presentation.student

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Content shown for the selected tab inside the dashboard's AnimatedContent.
internal class StudentDashboardTabContent(
    private val onNavigateToClasses: () -> Unit,
    private val onNavigateToAttendance: () -> Unit,
    private val onNavigateToMaterials: () -> Unit,
    private val onNavigateToNotifications: () -> Unit,
    private val selectedTabState: MutableState<StudentTab>,
    private val isViewingFullProfileState: MutableState<Boolean>,
    private val onNavigateToPrivacyPolicy: () -> Unit,
    private val onNavigateToTerms: () -> Unit,
    private val onNavigateToAboutDeveloper: () -> Unit,
    private val viewModel: StudentDashboardViewModel,
    private val onNavigateToFeePayment: () -> Unit,
    private val onNavigateToLiveTest: (String) -> Unit,
    private val onNavigateToTestResult: (String) -> Unit,
    private val onNavigateToFees: () -> Unit,
    private val onNavigateToChangePassword: () -> Unit,
    private val onSignOut: () -> Unit,
    private val uiStateHolder: State<StudentDashboardUiState>
) {

    /**
     * As a member extension on AnimatedContentScope, this can only be called where both this
     * instance and an AnimatedContentScope are in scope as receivers; the body never uses the
     * scope itself.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(targetTab: StudentTab) {
        when (targetTab) {
            // The tests and profile actions do not navigate away; they change shared state, which
            // switches to the TEST tab or raises the full-profile flag. Refresh, permission and
            // reminder events go straight to view-model methods.
            StudentTab.HOME -> StudentHomeScreen(
                uiState = uiStateHolder.value,
                onNavigateToClasses = onNavigateToClasses,
                onNavigateToAttendance = onNavigateToAttendance,
                onNavigateToMaterials = onNavigateToMaterials,
                onNavigateToNotifications = onNavigateToNotifications,
                onNavigateToTests = { selectedTabState.value = StudentTab.TEST },
                onNavigateToProfile = { isViewingFullProfileState.value = true },
                onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
                onNavigateToTerms = onNavigateToTerms,
                onNavigateToAboutDeveloper = onNavigateToAboutDeveloper,
                onRefresh = viewModel::refresh,
                onSystemStateResolved = viewModel::onSystemPermissionResult,
                onNotificationPermissionGranted = viewModel::onNotificationPermissionGranted,
                onNotificationReminderDismissed = viewModel::dismissNotificationReminder
            )
            // Batch timings reuse the classes callback, and the fees action here is
            // onNavigateToFeePayment, not the onNavigateToFees used by the More tab.
            StudentTab.BATCH -> StudentBatchScreen(
                uiState = uiStateHolder.value,
                onNavigateToBatchTimings = onNavigateToClasses,
                onNavigateToMaterials = onNavigateToMaterials,
                onNavigateToNotifications = onNavigateToNotifications,
                onNavigateToFees = onNavigateToFeePayment,
                onRefresh = viewModel::refresh
            )
            // This screen gets no uiState, and its back action returns to the HOME tab.
            StudentTab.TEST -> MyTestsScreen(
                onBack = { selectedTabState.value = StudentTab.HOME },
                onOpenLiveTest = onNavigateToLiveTest,
                onOpenResult = onNavigateToTestResult,
                isEmbedded = true
            )
            // The weekly schedule also opens through onNavigateToClasses, and the profile action
            // sets the same flag as on Home.
            StudentTab.MORE -> StudentMoreScreen(
                uiState = uiStateHolder.value,
                onNavigateToAttendance = onNavigateToAttendance,
                onNavigateToFees = onNavigateToFees,
                onNavigateToWeeklySchedule = onNavigateToClasses,
                onNavigateToMaterials = onNavigateToMaterials,
                onNavigateToNotifications = onNavigateToNotifications,
                onNavigateToProfile = { isViewingFullProfileState.value = true },
                onChangePassword = onNavigateToChangePassword,
                onOpenPrivacyPolicy = onNavigateToPrivacyPolicy,
                onOpenTerms = onNavigateToTerms,
                onOpenAboutDeveloper = onNavigateToAboutDeveloper,
                onSignOut = onSignOut
            )
        }
    }
}
