package com.evnelor.app.presentation.teacher

import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FAElevation
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FATextButton

/**
 * Teacher home with four tabs. Back on another tab returns to Home; sign-out asks first and then
 * signs out through the view model before onLogoutClick.
 */
@Composable
fun TeacherDashboardScreen(
    onStudentClick: (String) -> Unit,
    onAddStudentClick: () -> Unit,
    onManageBatchesClick: () -> Unit,
    onAttendanceClick: () -> Unit,
    onFeeSummaryClick: () -> Unit,
    onCreateClass: (String) -> Unit,
    onClassDetail: (String) -> Unit,
    onMaterialsClick: () -> Unit,
    onTestsClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onAdmissionInquiriesClick: () -> Unit,
    onTrashClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onAboutDeveloperClick: () -> Unit,
    onLogoutClick: () -> Unit,
    viewModel: TeacherDashboardViewModel = hiltViewModel()
) {
    val selectedTab = rememberSaveable { mutableStateOf(TeacherTab.HOME) }
    val uiState = viewModel.uiState.collectAsState()
    val showSignOutDialog = remember { mutableStateOf(false) }
    // Runs each time the home re-enters composition (back from another screen), so the counts are read again.
    LaunchedEffect(Unit) { viewModel.refreshDashboard() }

    BackHandler(enabled = selectedTab.value != TeacherTab.HOME) { selectedTab.value = TeacherTab.HOME }

    Scaffold(
        topBar = {
            when (selectedTab.value) {
                TeacherTab.HOME -> FATopAppBar(
                    title = "Future Academy",
                    subtitle = "Teacher Portal",
                    actions = {
                        IconButton(onClick = onNotificationsClick) {
                            Icon(Icons.Default.Notifications, contentDescription = "Notices")
                        }
                    }
                )
                TeacherTab.STUDENTS -> FATopAppBar(title = "Students", subtitle = "Directory & Admissions")
                TeacherTab.CLASSES -> {} // the classes hub screen in the tab has its own bar
                TeacherTab.MORE -> FATopAppBar(
                    title = "More & Settings",
                    subtitle = "Academy Management",
                    actions = {
                        IconButton(onClick = { showSignOutDialog.value = true }) {
                            Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = "Sign Out")
                        }
                    }
                )
            }
        },
        bottomBar = {
            Surface(
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = FAElevation.level1,
                shadowElevation = FAElevation.level2
            ) {
                TeacherBottomNavigation(selectedTab = selectedTab)
            }
        }
    ) { paddingValues ->
        TeacherDashboardScreenBody(
            paddingValues = paddingValues,
            selectedTab = selectedTab,
            uiState = uiState,
            onNavigateToAddStudent = onAddStudentClick,
            onNavigateToStudentDetail = onStudentClick,
            onNavigateToCreateClass = onCreateClass,
            onNavigateToClassDetail = onClassDetail,
            onNavigateToBatches = onManageBatchesClick,
            onNavigateToAttendance = onAttendanceClick,
            onNavigateToFees = onFeeSummaryClick,
            onNavigateToMaterials = onMaterialsClick,
            onNavigateToTests = onTestsClick,
            onNavigateToNotifications = onNotificationsClick,
            onNavigateToAdmissionInquiries = onAdmissionInquiriesClick,
            onNavigateToTrash = onTrashClick,
            onNavigateToChangePassword = onChangePasswordClick,
            onNavigateToPrivacyPolicy = onPrivacyPolicyClick,
            onNavigateToTerms = onTermsClick,
            onNavigateToAboutDeveloper = onAboutDeveloperClick,
            showSignOutDialog = showSignOutDialog
        )
    }

    if (showSignOutDialog.value) {
        AlertDialog(
            onDismissRequest = { showSignOutDialog.value = false },
            title = { Text("Sign Out") },
            text = { Text("Are you sure you want to sign out?") },
            confirmButton = {
                FATextButton(onClick = {
                    showSignOutDialog.value = false
                    viewModel.signOut { onLogoutClick() }
                }) { Text("Sign Out", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                FATextButton(onClick = { showSignOutDialog.value = false }) { Text("Cancel") }
            }
        )
    }
}
