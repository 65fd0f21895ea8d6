/*
 * Hosts TeacherDashboardScreen as a navigation destination and turns each of its click events into
 * a call on the shared NavHostController. Most callbacks push a fixed route, and the student and
 * class callbacks put the id the screen supplies into the route. Logout is different because it
 * replaces the whole back stack with the public screen.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.teacher.TeacherDashboardScreen

@Composable
internal fun AnimatedContentScope.TeacherDashboardDestination(
    entry: NavBackStackEntry,
    navController: NavHostController
) {
    // Every callback is remembered with navController as key, so the screen gets the same lambda
    // instances on each recomposition until the controller changes. Plain pushes add to the
    // current stack, so Back returns to the dashboard.
    TeacherDashboardScreen(
        onStudentClick = remember(navController) { { id: String -> navController.navigate(Screen.StudentDetail(id)) } },
        onAddStudentClick = remember(navController) { { navController.navigate(Screen.AddStudent) } },
        onManageBatchesClick = remember(navController) { { navController.navigate(Screen.BatchList) } },
        onAttendanceClick = remember(navController) { { navController.navigate(Screen.TeacherAttendanceHub) } },
        onFeeSummaryClick = remember(navController) { { navController.navigate(Screen.FeeManagementHub) } },
        onCreateClass = remember(navController) { { id: String -> navController.navigate(Screen.CreateEditClass("", id)) } },
        onClassDetail = remember(navController) { { id: String -> navController.navigate(Screen.ClassDetail(id)) } },
        onMaterialsClick = remember(navController) { { navController.navigate(Screen.MaterialsHub) } },
        onTestsClick = remember(navController) { { navController.navigate(Screen.TestsHub) } },
        onNotificationsClick = remember(navController) { { navController.navigate(Screen.NotificationsHub) } },
        onAdmissionInquiriesClick = remember(navController) { { navController.navigate(Screen.AdmissionInquiries) } },
        onTrashClick = remember(navController) { { navController.navigate(Screen.TrashHub) } },
        onChangePasswordClick = remember(navController) { { navController.navigate(Screen.ChangePassword) } },
        onPrivacyPolicyClick = remember(navController) { { navController.navigate(Screen.PrivacyPolicy) } },
        onTermsClick = remember(navController) { { navController.navigate(Screen.TermsConditions) } },
        onAboutDeveloperClick = remember(navController) { { navController.navigate(Screen.AboutDeveloper) } },
        onLogoutClick = remember(navController) { {
            // The screen has signed out through its ViewModel; clear the whole back stack before showing the public screen
            navController.navigate(Screen.Public) {
                // Popping up to the root graph's id inclusively removes every entry, including the
                // dashboard, so Back from the public screen cannot reach teacher screens.
                popUpTo(navController.graph.id) { inclusive = true }
                // If Public is already on top, this keeps that single entry instead of stacking a
                // duplicate.
                launchSingleTop = true
            }
        } }
    )
}
