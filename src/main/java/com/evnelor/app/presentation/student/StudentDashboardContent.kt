package com.evnelor.app.presentation.student

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Holds the dashboard's shared state and navigation callbacks so the tab area can be composed with
 * only the scaffold padding.
 */
class StudentDashboardContent(
    private val selectedTab: MutableState<StudentTab>,
    private val onNavigateToClasses: () -> Unit,
    private val onNavigateToAttendance: () -> Unit,
    private val onNavigateToMaterials: () -> Unit,
    private val onNavigateToNotifications: () -> Unit,
    private val isViewingFullProfile: MutableState<Boolean>,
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
    private val uiState: State<StudentDashboardUiState>
) {
    /**
     * Calling an instance runs this composable; reading selectedTab.value here recomposes it
     * whenever the tab changes.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // Build content from the lambda's tab, not selectedTab.value, so the outgoing screen
            // keeps showing its own tab while it fades out.
            AnimatedContent(
                targetState = selectedTab.value,
                transitionSpec = {
                    fadeIn(animationSpec = tween(180, easing = FastOutSlowInEasing)) togetherWith
                        fadeOut(animationSpec = tween(120, easing = FastOutSlowInEasing))
                },
                label = "StudentTabTransition"
            ) { tab ->
                with(
                    StudentDashboardTabContent(
                        onNavigateToClasses = onNavigateToClasses,
                        onNavigateToAttendance = onNavigateToAttendance,
                        onNavigateToMaterials = onNavigateToMaterials,
                        onNavigateToNotifications = onNavigateToNotifications,
                        selectedTabState = selectedTab,
                        isViewingFullProfileState = isViewingFullProfile,
                        onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
                        onNavigateToTerms = onNavigateToTerms,
                        onNavigateToAboutDeveloper = onNavigateToAboutDeveloper,
                        viewModel = viewModel,
                        onNavigateToFeePayment = onNavigateToFeePayment,
                        onNavigateToLiveTest = onNavigateToLiveTest,
                        onNavigateToTestResult = onNavigateToTestResult,
                        onNavigateToFees = onNavigateToFees,
                        onNavigateToChangePassword = onNavigateToChangePassword,
                        onSignOut = onSignOut,
                        uiStateHolder = uiState
                    )
                ) { invoke(tab) }
            }
        }
    }
}
