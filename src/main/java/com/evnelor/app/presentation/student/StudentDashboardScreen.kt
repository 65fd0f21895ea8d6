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

@Composable
fun StudentDashboardScreen(
    onNavigateToAttendance: () -> Unit,
    onNavigateToFees: () -> Unit,
    onNavigateToClasses: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    onNavigateToLiveTest: (String) -> Unit,
    onNavigateToTestResult: (String) -> Unit,
    onNavigateToTestHub: () -> Unit = {},
    onNavigateToSchedule: () -> Unit = {},
    onNavigateToAnnouncements: () -> Unit = {},
    onNavigateToSupport: () -> Unit = {},
    onSignOut: () -> Unit,
    model: StudentDashboardViewModel = hiltViewModel()
) {
    // rememberSaveable keeps the chosen tab across configuration changes and process recreation.
    // Plain remember would drop back to HOME on rotation.
    var selectedTab by rememberSaveable { mutableStateOf(StudentTab.HOME) }
    // The profile is a local overlay held in saveable state, not a navigation destination, so it
    // survives rotation like the tab does.
    var showMyProfile by rememberSaveable { mutableStateOf(false) }

    val uiState by model.uiState.collectAsState()

    // Handle system back button gestures across tab levels
    BackHandler(enabled = (showMyProfile || selectedTab != StudentTab.HOME)) {
        // The order matters. An open profile closes first and leaves the user on the tab they
        // opened it from. Only a later back press resets the tab to HOME. The handler is disabled
        // on HOME with no profile, so the system back goes to the enclosing navigation.
        if (showMyProfile) {
            showMyProfile = false
        } else if (selectedTab != StudentTab.HOME) {
            selectedTab = StudentTab.HOME
        }
    }

    // The profile replaces the whole Scaffold, hiding the top and bottom bars. The content's
    // profile action sets this flag rather than calling onNavigateToProfile.
    if (showMyProfile) {
        MyProfileScreen(
            onChangePassword = onNavigateToChangePassword,
            onSignOut = onSignOut,
            onBack = { showMyProfile = false }
        )
    } else {
        Scaffold(
            topBar = {
                when (selectedTab) {
                    StudentTab.HOME -> {
                        // The unread count falls back to Error.previousData, so the badge stays
                        // visible while a refresh fails. Any other state, such as loading, counts
                        // as 0.
                        FATopAppBar(
                            title = "Future Academy",
                            subtitle = "Student Portal",
                            actions = {
                                val notifCount = when (val s = uiState) {
                                    is StudentDashboardUiState.Success -> s.data.unreadAnnouncements
                                    is StudentDashboardUiState.Error -> s.previousData.unreadAnnouncements
                                    else -> 0
                                }
                                Box(modifier = Modifier.padding(end = 8.dp)) {
                                    Icon(
                                        imageVector = Icons.Default.Notifications,
                                        contentDescription = "Notifications",
                                        tint = Color.White,
                                        modifier = Modifier
                                            .size(24.dp)
                                            .clickable(onClick = onNavigateToNotifications)
                                    )
                                    // Zero and negative counts show no badge. Counts above 9 are
                                    // capped, so 12 shows as "9+" to fit the 14dp circle.
                                    if (notifCount > 0) {
                                        // offset is applied after align, so the badge moves 4dp
                                        // right and 4dp up past the icon's top-end corner.
                                        Box(
                                            modifier = Modifier
                                                .size(14.dp)
                                                .background(Color.Red, CircleShape)
                                                .align(Alignment.TopEnd)
                                                .offset(x = 4.dp, y = (-4).dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                text = if (notifCount > 9) "9+" else "$notifCount",
                                                color = Color.White,
                                                fontSize = 8.sp,
                                                fontWeight = FontWeight.ExtraBold
                                            )
                                        }
                                    }
                                }
                            }
                        )
                    }
                    StudentTab.BATCH -> {
                        FATopAppBar(
                            title = "My Batch",
                            subtitle = "Academic Enrollment"
                        )
                    }
                    StudentTab.TEST -> {
                        FATopAppBar(
                            title = "Assessments & Tests",
                            subtitle = "Test Hub"
                        )
                    }
                    StudentTab.MORE -> {
                        FATopAppBar(
                            title = "More & Settings",
                            subtitle = "Academic Utilities"
                        )
                    }
                }
            },
            bottomBar = {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = FAElevation.level1,
                    shadowElevation = FAElevation.level2
                ) {
                    // The bar is transparent with no tonal elevation. The wrapping Surface alone
                    // supplies the colour and shadow, so the tint is not applied twice.
                    NavigationBar(
                        containerColor = Color.Transparent,
                        tonalElevation = FAElevation.level0
                    ) {
                        // This uses the same Success/Error fallback as the unread count. The Home
                        // item shows a dot whenever today's assignments list is non-empty, and
                        // loading shows none.
                        val hasTodayAssignments = when (val s = uiState) {
                            is StudentDashboardUiState.Success -> s.data.todaysAssignments.isNotEmpty()
                            is StudentDashboardUiState.Error -> s.previousData.todaysAssignments.isNotEmpty()
                            else -> false
                        }

                        StudentNavItem(
                            selected = selectedTab == StudentTab.HOME,
                            onClick = { selectedTab = StudentTab.HOME },
                            icon = Icons.Default.Home,
                            label = "Home",
                            hasBadge = hasTodayAssignments
                        )
                        StudentNavItem(
                            selected = selectedTab == StudentTab.BATCH,
                            onClick = { selectedTab = StudentTab.BATCH },
                            icon = Icons.Default.Groups,
                            label = "Batch"
                        )
                        StudentNavItem(
                            selected = selectedTab == StudentTab.TEST,
                            onClick = { selectedTab = StudentTab.TEST },
                            icon = Icons.Default.Quiz,
                            label = "Test"
                        )
                        StudentNavItem(
                            selected = selectedTab == StudentTab.MORE,
                            onClick = { selectedTab = StudentTab.MORE },
                            icon = Icons.Default.Apps,
                            label = "More"
                        )
                    }
                }
            }
        ) { paddingValues ->
            StudentDashboardContent(
                paddingValues = paddingValues,
                selectedTab = selectedTab,
                onNavigateToClasses = onNavigateToClasses,
                onNavigateToAttendance = onNavigateToAttendance,
                onNavigateToMaterials = onNavigateToMaterials,
                onNavigateToNotifications = onNavigateToNotifications,
                onNavigateToProfile = { showMyProfile = true },
                onNavigateToSchedule = onNavigateToSchedule,
                onNavigateToAnnouncements = onNavigateToAnnouncements,
                onNavigateToSupport = onNavigateToSupport,
                model = model,
                onNavigateToTestHub = onNavigateToTestHub,
                onNavigateToLiveTest = onNavigateToLiveTest,
                onNavigateToTestResult = onNavigateToTestResult,
                onNavigateToFees = onNavigateToFees,
                onNavigateToChangePassword = onNavigateToChangePassword,
                onSignOut = onSignOut,
                uiState = uiState
            )
        }
    }
}

/**
 * The RowScope receiver is required for weight(1f), which gives each of the four items an equal
 * share of the bar width.
 */
@Composable
private fun RowScope.StudentNavItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector,
    label: String,
    hasBadge: Boolean = false
) {

    // Theme colours are read here in composition because animateColorAsState needs concrete target
    // values.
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

    // remember keeps one interaction source across recompositions. Because indication is null
    // there is no ripple, so the animated pill and tint are the only visual response to a tap.
    val interactionSource = remember { MutableInteractionSource() }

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
        // The fixed 52x30dp pill does not change size, so a selection change only animates its
        // colour.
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
            if (hasBadge) {
                // The negative x offset pulls the dot 10dp in from the pill's right edge and 3dp
                // down, which places it near the 20dp icon's corner rather than on the pill's
                // edge.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = (-10).dp, y = 3.dp)
                        .background(MaterialTheme.colorScheme.error, FAShapes.circle)
                )
            }
        }
        // The 3dp gap and 2dp vertical padding keep the icon and label pair within the navigation
        // bar height.
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = label,
            color = contentTint,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
