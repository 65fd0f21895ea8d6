/*
 * Builds the app's whole navigation graph inside a full-screen Scaffold, starting at the splash
 * destination and mapping each Screen type to its content function. Root-level destinations fade
 * in and out, and every other destination uses the hierarchical transitions set as the NavHost
 * defaults. A notification id passed in opens the notifications screen once the user is already
 * past the splash, auth, public and force-update flows. The same id and its consumed callback are
 * also handed to the student home destination.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.evnelor.app.core.theme.FAMotion

/**
 * navController is owned by the caller and is used both by the effect below and by every
 * destination. A null or blank initialNotificationId means no notification is waiting.
 * onNotificationDeepLinkConsumed is called here only after a successful navigate, and it is also
 * passed to the student destination.
 */
@Composable
fun AppNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    initialNotificationId: String? = null,
    onNotificationDeepLinkConsumed: () -> Unit = {},
) {
    // Keyed on the id, so the block runs on first composition and again only when the id changes.
    // A recomposition with the same id does not navigate a second time. If the guard below rejects
    // the id, for example because the user is still on Splash, nothing retries it until the id
    // value changes, because back stack changes are not keys here.
    LaunchedEffect(initialNotificationId) {
        if (!initialNotificationId.isNullOrBlank()) {
            // This is null before the graph has a current entry, and the null check below then
            // skips navigation entirely.
            val currentRoute = navController.currentBackStackEntry?.destination?.route
            // These are substring tests on the route text, not exact screen matches. With
            // type-safe destinations the route includes the class name, so while Screen.Splash is
            // showing its route contains "Splash" and nothing happens. Any other route whose text
            // contains one of these four words is skipped too.
            if (currentRoute != null &&
                !currentRoute.contains("Splash") &&
                !currentRoute.contains("Auth") &&
                !currentRoute.contains("Public") &&
                !currentRoute.contains("ForceUpdate")
            ) {
                // launchSingleTop stops a second MyNotifications entry from being pushed when that
                // screen is already on top of the back stack.
                navController.navigate(Screen.MyNotifications(initialNotificationId = initialNotificationId)) {
                    launchSingleTop = true
                }
                // This runs only on the navigate path, so a rejected or blank id never reports
                // itself as consumed.
                onNotificationDeepLinkConsumed()
            }
        }
    }
    // The NavHost takes the Scaffold's inner padding and consumes those insets, so every destination
    // is laid out inside them and its own bars don't add them again.
    Scaffold(modifier = modifier.fillMaxSize()) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = Screen.Splash,
            modifier = Modifier.padding(innerPadding).consumeWindowInsets(innerPadding),
            // Default screen-to-screen transitions.
            enterTransition = { FAMotion.hierarchicalEnter },
            exitTransition = { FAMotion.hierarchicalExit },
            popEnterTransition = { FAMotion.hierarchicalPopEnter },
            popExitTransition = { FAMotion.hierarchicalPopExit },
        ) {
            // Splash, ForceUpdate, Public, Auth, Student and Teacher each override all four
            // transitions with root fades. The hierarchical defaults apply only between the nested
            // screens.
            composable<Screen.Splash>(
                enterTransition = { FAMotion.rootFadeIn },
                exitTransition = { FAMotion.rootFadeOut },
                popEnterTransition = { FAMotion.rootFadeIn },
                popExitTransition = { FAMotion.rootFadeOut },
            ) {
                // Splash receives the controller, so any move away from it is made by
                // splashContent.
                splashContent(navController)
            }
            composable<Screen.ForceUpdate>(
                enterTransition = { FAMotion.rootFadeIn },
                exitTransition = { FAMotion.rootFadeOut },
                popEnterTransition = { FAMotion.rootFadeIn },
                popExitTransition = { FAMotion.rootFadeOut },
            ) {
                // This is the only destination given no navController, so nothing in this graph
                // lets it navigate away.
                forceUpdateContent()
            }
            composable<Screen.Public>(
                enterTransition = { FAMotion.rootFadeIn },
                exitTransition = { FAMotion.rootFadeOut },
                popEnterTransition = { FAMotion.rootFadeIn },
                popExitTransition = { FAMotion.rootFadeOut },
            ) {
                publicContent(navController)
            }
            // This and every destination below without a transition block inherit the hierarchical
            // enter, exit and pop animations from the NavHost.
            composable<Screen.AdmissionInquiry> {
                admissionInquiryContent(navController)
            }
            composable<Screen.PrivacyPolicy> {
                privacyPolicyContent(navController)
            }
            composable<Screen.TermsConditions> {
                termsConditionsContent(navController)
            }
            composable<Screen.AboutDeveloper> {
                aboutDeveloperContent(navController)
            }
            composable<Screen.Auth>(
                enterTransition = { FAMotion.rootFadeIn },
                exitTransition = { FAMotion.rootFadeOut },
                popEnterTransition = { FAMotion.rootFadeIn },
                popExitTransition = { FAMotion.rootFadeOut },
            ) {
                authContent(navController)
            }
            composable<Screen.ForgotPassword> {
                forgotPasswordContent(navController)
            }
            composable<Screen.ChangePassword> {
                changePasswordContent(navController)
            }
            composable<Screen.Student>(
                enterTransition = { FAMotion.rootFadeIn },
                exitTransition = { FAMotion.rootFadeOut },
                popEnterTransition = { FAMotion.rootFadeIn },
                popExitTransition = { FAMotion.rootFadeOut },
            ) {
                // Besides the effect above, only the student destination receives the notification
                // id and callback. A link that arrives while the student home is showing can
                // therefore reach both paths.
                studentContent(
                    initialNotificationId = initialNotificationId,
                    navController = navController,
                    onNotificationDeepLinkConsumed = onNotificationDeepLinkConsumed,
                )
            }
            composable<Screen.StudentAttendance> {
                studentAttendanceContent(navController)
            }
            // Teacher gets only the controller. For a teacher, a notification id reaches
            // MyNotifications only through the effect at the top.
            composable<Screen.Teacher>(
                enterTransition = { FAMotion.rootFadeIn },
                exitTransition = { FAMotion.rootFadeOut },
                popEnterTransition = { FAMotion.rootFadeIn },
                popExitTransition = { FAMotion.rootFadeOut },
            ) {
                teacherContent(navController)
            }
            composable<Screen.StudentList> {
                studentListContent(navController)
            }
            composable<Screen.StudentDetail> {
                studentDetailContent(navController)
            }
            composable<Screen.AddStudent> {
                addStudentContent(navController)
            }
            composable<Screen.EditStudent> {
                editStudentContent(navController)
            }
            composable<Screen.BatchList> {
                batchListContent(navController)
            }
            composable<Screen.AddEditBatch> {
                addEditBatchContent(navController)
            }
            composable<Screen.TeacherAttendanceHub> {
                teacherAttendanceHubContent(navController)
            }
            composable<Screen.HolidayAndLeave> {
                holidayAndLeaveContent(navController)
            }
            composable<Screen.MarkAttendance> {
                markAttendanceContent(navController)
            }
            composable<Screen.BatchAttendanceHistory> {
                batchAttendanceHistoryContent(navController)
            }
            composable<Screen.BatchAttendanceReport> {
                batchAttendanceReportContent(navController)
            }
            composable<Screen.MyFees> {
                myFeesContent(navController)
            }
            composable<Screen.StudentFeePayment> {
                studentFeePaymentContent(navController)
            }
            composable<Screen.FeeManagementHub> {
                feeManagementHubContent(navController)
            }
            composable<Screen.StudentFeeDetail> {
                studentFeeDetailContent(navController)
            }
            composable<Screen.RecordPayment> {
                recordPaymentContent(navController)
            }
            composable<Screen.CreateEditFeeRecord> {
                createEditFeeRecordContent(navController)
            }
            composable<Screen.ClassesHub> {
                classesHubContent(navController)
            }
            composable<Screen.CreateEditClass> {
                createEditClassContent(navController)
            }
            composable<Screen.ClassDetail> {
                classDetailContent(navController)
            }
            composable<Screen.MyClasses> {
                myClassesContent(navController)
            }
            composable<Screen.MaterialsHub> {
                materialsHubContent(navController)
            }
            composable<Screen.UploadMaterial> {
                uploadMaterialContent(navController)
            }
            composable<Screen.MyMaterials> {
                myMaterialsContent(navController)
            }
            composable<Screen.TestsHub> {
                testsHubContent(navController)
            }
            composable<Screen.CreateEditTest> {
                createEditTestContent(navController)
            }
            composable<Screen.TestDashboard> {
                testDashboardContent(navController)
            }
            composable<Screen.MyTests> {
                myTestsContent(navController)
            }
            composable<Screen.LiveTest> {
                liveTestContent(navController)
            }
            composable<Screen.TestResult> {
                testResultContent(navController)
            }
            composable<Screen.NotificationsHub> {
                notificationsHubContent(navController)
            }
            composable<Screen.CreateNotification> {
                createNotificationContent(navController)
            }
            // The effect's navigate builds this route with initialNotificationId as its argument.
            // The content here is given only the controller, so the id travels with the route and
            // not as a parameter.
            composable<Screen.MyNotifications> {
                myNotificationsContent(navController)
            }
            composable<Screen.TrashHub> {
                trashHubContent(navController)
            }
            composable<Screen.AdmissionInquiries> {
                admissionInquiriesContent(navController)
            }
            composable<Screen.AdmissionInquiryDetail> {
                // This is the last destination. Adding a Screen type without a composable entry
                // here leaves it unregistered in this graph.
                admissionInquiryDetailContent(navController)
            }
        }
    }
}
