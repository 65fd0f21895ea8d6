/*
 * Draws the teacher dashboard's body by choosing a tab's content from a shared selected-tab state
 * and fading between tabs when that state changes. It reads the dashboard UI state to decide
 * whether the home tab shows a loading skeleton and to give the more tab its name and inquiry
 * count. Navigation callbacks are passed down to each tab view unchanged. Tab views can write the
 * shared states themselves: the classes tab returns to home, and sign-out only raises a dialog
 * flag held by the caller.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing

/**
 * Takes MutableState holders rather than plain values so that child views can write the selected
 * tab and the sign-out flag directly, with the caller owning both. Reading selectedTab.value and
 * uiState.value here makes this function recompose whenever either changes.
 */
@Composable
internal fun TeacherDashboardScreenBody(
    paddingValues: PaddingValues,
    selectedTab: MutableState<TeacherTab>,
    uiState: State<TeacherDashboardUiState>,
    onNavigateToAddStudent: () -> Unit,
    onNavigateToStudentDetail: (String) -> Unit,
    onNavigateToCreateClass: (String) -> Unit,
    onNavigateToClassDetail: (String) -> Unit,
    onNavigateToBatches: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToFees: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToTests: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToAdmissionInquiries: () -> Unit,
    onNavigateToTrash: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToAboutDeveloper: () -> Unit,
    showSignOutDialog: MutableState<Boolean>
) {
    // The caller's insets are applied first and the horizontal screen margin is added inside them,
    // so both paddings stack rather than one replacing the other. The classes hub screen has its own margin.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = if (selectedTab.value == TeacherTab.CLASSES) 0.dp else FASpacing.screenHorizontal),
        contentAlignment = Alignment.TopStart
    ) {
        // The incoming tab fades in over 180 ms while the outgoing one fades out over 120 ms, both
        // starting together, so the old content is gone before the new one is fully opaque.
        // Content is chosen from the lambda's tab, not selectedTab.value, so each side of a
        // running transition keeps drawing its own tab. On home, isLoading true with studentCount
        // 12 still shows real content, so a reload after data has arrived does not flash the
        // skeleton.
        AnimatedContent(
            targetState = selectedTab.value,
            transitionSpec = {
                fadeIn(
                    animationSpec = tween(
                        durationMillis = 180,
                        easing = FastOutSlowInEasing
                    )
                ) togetherWith fadeOut(
                    animationSpec = tween(
                        durationMillis = 120,
                        easing = FastOutSlowInEasing
                    )
                )
            },
            label = "TeacherTabTransition"
        ) { tab ->
            when (tab) {
                // The skeleton is shown only while loading with no data received yet
                TeacherTab.HOME -> Crossfade(
                    targetState = uiState.value.isLoading &&
                        uiState.value.teacherName.isBlank() &&
                        uiState.value.studentCount == 0 &&
                        uiState.value.batchCount == 0,
                    animationSpec = tween(
                        durationMillis = 180,
                        easing = FastOutSlowInEasing
                    ),
                    label = "TeacherHomeSkeletonCrossfade"
                ) { shouldShowSkeleton ->
                    TeacherDashboardContent(
                        loading = shouldShowSkeleton,
                        selectedTab = selectedTab,
                        onNavigateToBatches = onNavigateToBatches,
                        onNavigateToAddStudent = onNavigateToAddStudent,
                        onNavigateToAttendance = onNavigateToAttendance,
                        onNavigateToFees = onNavigateToFees,
                        onNavigateToTests = onNavigateToTests,
                        onNavigateToMaterials = onNavigateToMaterials,
                        onNavigateToNotifications = onNavigateToNotifications,
                        uiState = uiState
                    )
                }

                // The students tab gets no dashboard state from this body, only the add-student
                // and student-detail callbacks.
                TeacherTab.STUDENTS -> TeacherStudentsTabView(
                    onNavigateToAddStudent = onNavigateToAddStudent,
                    onNavigateToStudentDetail = onNavigateToStudentDetail
                )

                // Its back action writes HOME into the shared selected tab, which both starts the
                // fade back to home and restores the horizontal screen margin applied by the Box
                // above.
                TeacherTab.CLASSES -> TeacherClassesTabView(
                    onNavigateBack = { selectedTab.value = TeacherTab.HOME },
                    onNavigateToCreateClass = onNavigateToCreateClass,
                    onNavigateToClassDetail = onNavigateToClassDetail
                )

                // Teacher name and new-inquiry count are read from the current UI state on each
                // recomposition. Sign-out only sets showSignOutDialog to true; showing and
                // dismissing the dialog is left to whoever reads that flag.
                TeacherTab.MORE -> TeacherMoreTabView(
                    teacherName = uiState.value.teacherName,
                    newInquiriesCount = uiState.value.newInquiriesCount,
                    onNavigateToBatches = onNavigateToBatches,
                    onNavigateToAttendance = onNavigateToAttendance,
                    onNavigateToFees = onNavigateToFees,
                    onNavigateToMaterials = onNavigateToMaterials,
                    onNavigateToTests = onNavigateToTests,
                    onNavigateToNotifications = onNavigateToNotifications,
                    onNavigateToAdmissionInquiries = onNavigateToAdmissionInquiries,
                    onNavigateToTrash = onNavigateToTrash,
                    onNavigateToChangePassword = onNavigateToChangePassword,
                    onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
                    onNavigateToTerms = onNavigateToTerms,
                    onNavigateToAboutDeveloper = onNavigateToAboutDeveloper,
                    onSignOut = { showSignOutDialog.value = true }
                )
            }
        }
    }
}
