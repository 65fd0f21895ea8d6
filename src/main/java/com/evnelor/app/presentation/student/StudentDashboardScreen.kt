/*
 * Builds the student dashboard, which has four tabs and a full-screen profile view. Two saveable
 * state holders drive it: the selected tab and whether the profile is open. Both are passed as
 * mutable holders, not values, into the top bar, bottom bar and content builders, so those
 * builders can change them directly. The back handler undoes that state one level at a time.
 * StudentNavItem draws one bottom-bar entry whose pill and tint fade as selection changes.
 */
package com.evnelor.app.presentation.student

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FAElevation
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.presentation.components.bar.FATopAppBar

/**
 * Callers supply a callback for each destination outside the dashboard. Tab switching and opening
 * the profile stay inside this composable, and the view model defaults to the Hilt-scoped
 * instance.
 */
@Composable
fun StudentDashboardScreen(
    onAttendanceClick: () -> Unit,
    onMyFeesClick: () -> Unit,
    onMyClassesClick: () -> Unit,
    onMyMaterialsClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onProfileClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onLiveTestClick: (String) -> Unit,
    onTestResultClick: (String) -> Unit,
    onStudentFeePaymentClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsConditionsClick: () -> Unit,
    onAboutDeveloperClick: () -> Unit,
    onLogoutClick: () -> Unit,
    viewModel: StudentDashboardViewModel = hiltViewModel()
) {
    // rememberSaveable keeps the chosen tab across configuration changes. The holder itself is
    // handed to child builders so they can write to it.
    val selectedTab = rememberSaveable { mutableStateOf(StudentTab.HOME) }
    // When true, the profile replaces the whole dashboard.
    val isViewingFullProfile = rememberSaveable { mutableStateOf(false) }

    // uiState is kept as a State and passed unread, so each consumer reads the latest value when
    // it recomposes.
    val uiState = viewModel.uiState.collectAsState()
    // Sign-out clears the session and the push token first, then hands over to the caller.
    val onSignOut = remember(viewModel, onLogoutClick) { { viewModel.signOut(onComplete = onLogoutClick) } }

    // Handle system back button gestures across tab levels
    BackHandler(enabled = (isViewingFullProfile.value || selectedTab.value != StudentTab.HOME)) {
        // The order matters because the profile sits above the tabs. For example, on BATCH with
        // the profile open, the first back press closes the profile and the second returns to
        // HOME. The third press disables this handler and goes to the system.
        if (isViewingFullProfile.value) {
            isViewingFullProfile.value = false
        } else if (selectedTab.value != StudentTab.HOME) {
            // Returning to HOME also disables the handler on the next recomposition, because both
            // conditions become false.
            selectedTab.value = StudentTab.HOME
        }
    }

    // The profile replaces the whole Scaffold, hiding the top and bottom bars.
    if (isViewingFullProfile.value) {
        // The profile gets the same onSignOut as the tab content, so signing out from either place
        // runs the view model path before onLogoutClick.
        MyProfileScreen(
            onChangePassword = onChangePasswordClick,
            onSignOut = onSignOut,
            onNavigateBack = { isViewingFullProfile.value = false }
        )
    } else {
        // The top bar, bottom bar and body all read selectedTab.value, so one tab change
        // recomposes all three together.
        Scaffold(
            topBar = {
                when (selectedTab.value) {
                    // Only the HOME tab gets toolbar actions. The builder is given uiState and the
                    // notifications callback, and its invoke is called in the actions slot's
                    // scope.
                    StudentTab.HOME -> FATopAppBar(
                        title = "Future Academy",
                        subtitle = "Student Portal",
                        actions = { with(StudentDashboardTopBarActions(uiState, onNotificationsClick)) { invoke() } }
                    )
                    // The other tabs show fixed titles and subtitles with no actions.
                    StudentTab.BATCH -> FATopAppBar(title = "My Batch", subtitle = "Academic Enrollment")
                    StudentTab.TEST -> FATopAppBar(title = "Assessments & Tests", subtitle = "Test Hub")
                    StudentTab.MORE -> FATopAppBar(title = "More & Settings", subtitle = "Academic Utilities")
                }
            },
            bottomBar = {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = FAElevation.level1,
                    shadowElevation = FAElevation.level2
                ) {
                    // The builder is called with the tab holder and state, and its result is
                    // invoked at once inside the elevated Surface.
                    StudentDashboardColumnContent(selectedTab, uiState)()
                }
            }
        ) { paddingValues ->
            StudentDashboardContent(
                selectedTab, onMyClassesClick, onAttendanceClick, onMyMaterialsClick, onNotificationsClick,
                isViewingFullProfile, onPrivacyPolicyClick, onTermsConditionsClick, onAboutDeveloperClick, viewModel,
                onStudentFeePaymentClick, onLiveTestClick, onTestResultClick, onMyFeesClick, onChangePasswordClick,
                onSignOut, uiState
            )(paddingValues)
        }
    }
}

/**
 * Declared on RowScope so the item can use weight inside its parent row. hasDot defaults to false,
 * so no badge shows unless asked for.
 */
@Composable
internal fun RowScope.StudentNavItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector,
    label: String,
    hasDot: Boolean = false
) {

    // Theme colours are read once here and used as animation targets below.
    val highlightColor = MaterialTheme.colorScheme.primary
    val inactiveColor = MaterialTheme.colorScheme.onSurfaceVariant
    val pillColor = MaterialTheme.colorScheme.primaryContainer

    // Animated indicator pill behind the selected item
    val pillBackgroundColor by animateColorAsState(
        targetValue = if (selected) pillColor else Color.Transparent,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutSlowInEasing
        ),
        label = "StudentNavIndicator"
    )

    // Animated tint for icon and label
    val contentTint by animateColorAsState(
        targetValue = if (selected) highlightColor else inactiveColor,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutSlowInEasing
        ),
        label = "StudentNavContent"
    )

    // The remembered source keeps interaction tracking stable across recompositions, while
    // indication = null shows no press ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // weight(1f) gives each item an equal share of the row. With four items, each takes a quarter
    // of its width.
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable(
                interactionSource = interactionSource,
                indication = null, // Eliminate square ripple box
                onClick = onClick
            )
            .padding(vertical = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The 52 by 30 dp pill with a circle shape frames the 20 dp icon and fades to transparent
        // when the item is not selected.
        Box(
            modifier = Modifier
                .height(30.dp)
                .width(52.dp)
                .background(pillBackgroundColor, FAShapes.circle),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = icon,
                contentDescription = label,
                tint = contentTint,
                modifier = Modifier.size(20.dp)
            )
            // The 8 dp dot is aligned to the pill's top-end corner, then shifted 10 dp left and 3
            // dp down so it sits over the icon.
            if (hasDot) {
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = (-10).dp, y = 3.dp)
                        .background(MaterialTheme.colorScheme.error, FAShapes.circle)
                )
            }
        }
        // Small gap between the pill and the label.
        Spacer(modifier = Modifier.height(3.dp))
        // The label font weight switches at once, while its colour fades over the same 200 ms as
        // the pill.
        Text(
            text = label,
            color = contentTint,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
