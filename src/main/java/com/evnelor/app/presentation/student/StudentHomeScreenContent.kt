/*
 * Renders the student home dashboard. The parameter-heavy overload shows a skeleton while loading.
 * Otherwise it asks for notification permission on Android 13 and later, works out the greeting
 * and display labels with fallbacks, and wraps the BoxScope overload in pull-to-refresh. That
 * inner overload lays out the dashboard sections in a fixed order in one lazy column, swapping in
 * an empty-state item wherever a list is empty. Every action is passed down as a callback, and all
 * data comes from the given StudentDashboardUiState.
 */
package com.evnelor.app.presentation.student

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults.Indicator
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.skeleton.StudentHomeScreenSkeleton
import java.util.Calendar
import java.util.TimeZone

/**
 * Called only from the PullToRefreshBox content below, which supplies the BoxScope receiver.
 * studentName, batchName and greeting arrive already resolved, so this overload applies no
 * fallbacks of its own.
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
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // The banner appears only after the system permission request has happened and the user
        // has not dismissed the reminder. For example, requested=true and dismissed=false puts the
        // banner above the student card, while requested=false hides it.
        val showNotificationReminder = uiState.hasRequestedSystemNotificationPermission && !uiState.hasDismissedNotificationReminder
        if (showNotificationReminder) {
            item {
                with(StudentHomeScreenNotificationBanner(uiState, onNotificationPermissionGranted, onDismissNotificationReminder)) { invoke() }
            }
        }
        item {
            StudentCardItem(uiState, studentName, greeting, batchName)(this)
        }
        item {
            ScheduleHeaderItem(onNavigateToClasses)(this)
        }
        // An empty list yields one message item instead of no items, so the schedule header never
        // stands alone.
        if (uiState.todayClasses.isEmpty()) {
            item {
                EmptyTodayClassesMessage()
            }
        } else {
            items(uiState.todayClasses) { session ->
                TodayClassSessionCard(session)
            }
        }

        item {
            NoticesHeaderItem(uiState, onNavigateToNotifications)(this)
        }

        item {
            NoticesCardItem(uiState, onNavigateToNotifications)(this)
        }

        item {
            AttendanceOverviewItem(uiState, onNavigateToAttendance)(this)
        }

        item {
            MaterialsHeaderItem(uiState, onNavigateToMaterials)(this)
        }

        // Same empty-state pattern as today's classes: one placeholder item or one card per
        // material.
        if (uiState.recentMaterials.isEmpty()) {
            item {
                EmptyMaterialsMessage()
            }
        } else {
            items(uiState.recentMaterials) { material ->
                HomeMaterialCard(material, onNavigateToMaterials)
            }
        }

        item {
            with(StudentHomeScreenTestsHeader(onNavigateToTests)) { invoke() }
        }
        if (uiState.upcomingTests.isEmpty()) {
            item {
                NoUpcomingTestsCard()
            }
        } else {
            // Only the next two upcoming tests are shown on the home screen.
            val upcomingTests = uiState.upcomingTests.take(2)
            // take(2) returns fewer items when the list is shorter, so a one-test list shows one
            // card and never a placeholder.
            items(upcomingTests) { test ->
                UpcomingTestCard(test, onNavigateToTests)
            }
        }

        item {
            with(StudentHomeScreenFooter(onNavigateToPrivacyPolicy, onNavigateToTerms, onNavigateToAboutDeveloper)) { invoke() }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun StudentHomeScreenContent(
    isLoading: Boolean,
    modifier: Modifier,
    onSystemPermissionResult: (Boolean) -> Unit,
    uiState: StudentDashboardUiState,
    onRefresh: () -> Unit,
    onNotificationPermissionGranted: () -> Unit,
    onDismissNotificationReminder: () -> Unit,
    onNavigateToClasses: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToTests: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToAboutDeveloper: () -> Unit
) {
    when {
        // While loading, nothing else runs, including the permission check and launch below.
        isLoading -> StudentHomeScreenSkeleton(modifier = modifier)
        else -> {
            val context = LocalContext.current
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // devices skip the request entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Re-read on every recomposition, and used as a LaunchedEffect key so the effect
                // re-runs when the grant state changes.
                val permissionGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
                // Keyed on the callback so the result lambda keeps the same identity until
                // onSystemPermissionResult itself changes.
                val onPermissionResult = remember(onSystemPermissionResult) {
                    { granted: Boolean -> onSystemPermissionResult(granted) }
                }
                val permissionLauncher = rememberLauncherForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                    onResult = onPermissionResult
                )
                // Re-runs whenever either key changes, but launches the dialog only when no
                // request has been recorded and the permission is not granted. For example, a
                // first visit with requested=false and granted=false opens the system dialog, and
                // the grant result then goes to onSystemPermissionResult.
                LaunchedEffect(
                    uiState.hasRequestedSystemNotificationPermission,
                    permissionGranted
                ) {
                    if (!uiState.hasRequestedSystemNotificationPermission && !permissionGranted) {
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }

            // Computed once while this branch stays in composition, with no keys, so the greeting
            // does not change if the screen stays open past 12:00 or 17:00. The hour is taken in
            // Asia/Kolkata whatever the device time zone is: hour 11 gives "Good morning", 16
            // gives "Good afternoon" and 17 gives "Good evening".
            val currentTimeGreeting = remember {
                val istTimeZone = TimeZone.getTimeZone("Asia/Kolkata")
                val calendar = Calendar.getInstance(istTimeZone)
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                when {
                    hour < 12 -> "Good morning"
                    hour < 17 -> "Good afternoon"
                    else -> "Good evening"
                }
            }
            val studentWithUser = uiState.studentWithUser
            // A missing user, a null name or a blank name all fall back to "Student".
            val studentDisplayName = studentWithUser?.user?.fullName
                ?.takeIf { it.isNotBlank() }
                ?: "Student"
            // The enrolled batch name wins whenever it is non-null, with no blank check. Only when
            // it is null does the batch name on studentWithUser apply, and only if that is not
            // blank. Otherwise the label is "Enrolled Batch".
            val batchLabel = uiState.enrolledBatch?.name
                ?: studentWithUser?.batchName?.takeIf { it.isNotBlank() }
                ?: "Enrolled Batch"

            // The same state goes to the box and to the custom indicator so the indicator tracks
            // the user's drag.
            val pullToRefreshState = rememberPullToRefreshState()
            // The spinner follows uiState.isRefreshing rather than local state, so it stays
            // visible until the refresh started by onRefresh updates the UI state.
            PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh = onRefresh,
                modifier = modifier.fillMaxSize(),
                state = pullToRefreshState,
                content = {
                    StudentHomeScreenContent(
                        uiState = uiState,
                        onNotificationPermissionGranted = onNotificationPermissionGranted,
                        onDismissNotificationReminder = onDismissNotificationReminder,
                        studentName = studentDisplayName,
                        batchName = batchLabel,
                        onNavigateToClasses = onNavigateToClasses,
                        onNavigateToNotifications = onNavigateToNotifications,
                        onNavigateToAttendance = onNavigateToAttendance,
                        onNavigateToMaterials = onNavigateToMaterials,
                        onNavigateToTests = onNavigateToTests,
                        onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
                        onNavigateToTerms = onNavigateToTerms,
                        onNavigateToAboutDeveloper = onNavigateToAboutDeveloper,
                        greeting = currentTimeGreeting
                    )
                },
                indicator = {
                    Indicator(
                        state = pullToRefreshState,
                        isRefreshing = uiState.isRefreshing,
                        modifier = Modifier.align(Alignment.TopCenter),
                        containerColor = Color.White,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            )
        }
    }
}
