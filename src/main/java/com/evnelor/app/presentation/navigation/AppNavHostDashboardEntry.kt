/*
 * Hosts the student dashboard destination. It hands any pending notification id to
 * consumeNotificationDeepLink and builds navigation callbacks, most of which push a Screen route
 * on the shared NavHostController. All of these callbacks are then passed to
 * StudentDashboardScreen. Every callback is remembered against the controller, so recompositions
 * pass the same lambda instances and the screen does not see changed parameters on each pass.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.student.StudentDashboardScreen

/**
 *  STUDENT DASHBOARD route.
 */
@Composable
internal fun AppNavHostDashboardEntry(
    animatedScope: AnimatedContentScope,
    entry: NavBackStackEntry,
    navController: NavHostController,
    initialNotificationId: String?,
    onNotificationDeepLinkConsumed: () -> Unit
) {
    // Because the effect is keyed on the id, it runs on first composition and again only when the
    // id changes, cancelling any earlier run. A null id still triggers that first run.
    LaunchedEffect(initialNotificationId) {
        consumeNotificationDeepLink(
            initialNotificationId = initialNotificationId,
            navController = navController,
            onNotificationDeepLinkConsumed = onNotificationDeepLinkConsumed
        )
    }

    // If a different controller instance arrives, these lambdas are rebuilt, so none of them keeps
    // navigating through the old controller.
    val onAttendanceClick = remember(navController) {
        { navController.navigate(Screen.StudentAttendance) }
    }
    val onMyFeesClick = remember(navController) {
        { navController.navigate(Screen.MyFees) }
    }
    val onMyClassesClick = remember(navController) {
        { navController.navigate(Screen.MyClasses) }
    }
    val onMyMaterialsClick = remember(navController) {
        { navController.navigate(Screen.MyMaterials) }
    }
    val onNotificationsClick = remember(navController) {
        { navController.navigate(Screen.MyNotifications()) }
    }
    val onProfileClick = remember { { } }
    val onChangePasswordClick = remember(navController) {
        { navController.navigate(Screen.ChangePassword) }
    }
    // Test callbacks embed the id they receive in the route object, for example id "t1" navigates
    // to Screen.LiveTest("t1").
    val onLiveTestClick = remember(navController) {
        { testId: String -> navController.navigate(Screen.LiveTest(testId)) }
    }
    val onTestResultClick = remember(navController) {
        { testId: String -> navController.navigate(Screen.TestResult(testId)) }
    }
    val onStudentFeePaymentClick = remember(navController) {
        { navController.navigate(Screen.StudentFeePayment) }
    }
    val onPrivacyPolicyClick = remember(navController) { { navController.navigate(Screen.PrivacyPolicy) } }
    val onTermsConditionsClick = remember(navController) { { navController.navigate(Screen.TermsConditions) } }
    val onAboutDeveloperClick = remember(navController) { { navController.navigate(Screen.AboutDeveloper) } }
    val onLogoutClick = remember(navController) {
        {
            // Logout pops every entry up to and including the graph root, so Back cannot return to
            // the dashboard. launchSingleTop keeps a second Public entry from stacking on top.
            navController.navigate(Screen.Public) {
                popUpTo(navController.graph.id) { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    StudentDashboardScreen(
        onAttendanceClick = onAttendanceClick,
        onMyFeesClick = onMyFeesClick,
        onMyClassesClick = onMyClassesClick,
        onMyMaterialsClick = onMyMaterialsClick,
        onNotificationsClick = onNotificationsClick,
        onProfileClick = onProfileClick,
        onChangePasswordClick = onChangePasswordClick,
        onLiveTestClick = onLiveTestClick,
        onTestResultClick = onTestResultClick,
        onStudentFeePaymentClick = onStudentFeePaymentClick,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        onTermsConditionsClick = onTermsConditionsClick,
        onAboutDeveloperClick = onAboutDeveloperClick,
        onLogoutClick = onLogoutClick
    )

}
