package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// The composable<…> entries of AppNavHost, each joined to its destination piece. NavHost provides
// the entry being shown as the ViewModelStoreOwner of its content.
private val currentEntry: NavBackStackEntry
    @Composable get() = LocalViewModelStoreOwner.current as NavBackStackEntry

@Composable
internal fun AnimatedContentScope.splashContent(navController: NavHostController) =
    with(SplashDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.forceUpdateContent() =
    ComposableSingletonsAppNavHost.forceUpdateScreenContent(this, currentEntry)

@Composable
internal fun AnimatedContentScope.publicContent(navController: NavHostController) =
    with(PublicHomeRoute(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.admissionInquiryContent(navController: NavHostController) =
    AppNavHostAdmissionInquiryContent(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.privacyPolicyContent(navController: NavHostController) =
    AppNavHostPrivacyPolicy(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.termsConditionsContent(navController: NavHostController) =
    AppNavHostTermsConditions(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.aboutDeveloperContent(navController: NavHostController) =
    AppNavHostAboutDeveloper(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.authContent(navController: NavHostController) =
    AppNavHostLogin(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.forgotPasswordContent(navController: NavHostController) =
    AppNavHostForgotPassword(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.changePasswordContent(navController: NavHostController) =
    AppNavHostChangePassword(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.studentContent(
    initialNotificationId: String?,
    navController: NavHostController,
    onNotificationDeepLinkConsumed: () -> Unit,
) = AppNavHostDashboardEntry(this, currentEntry, navController, initialNotificationId, onNotificationDeepLinkConsumed)

@Composable
internal fun AnimatedContentScope.studentAttendanceContent(navController: NavHostController) =
    AppNavHostMyAttendanceEntry(this, currentEntry, navController)

@Composable
internal fun AnimatedContentScope.teacherContent(navController: NavHostController) =
    TeacherDashboardDestination(currentEntry, navController)

@Composable
internal fun AnimatedContentScope.studentListContent(navController: NavHostController) =
    StudentListDestination(currentEntry, navController)

@Composable
internal fun AnimatedContentScope.studentDetailContent(navController: NavHostController) =
    StudentDetailDestination(currentEntry, navController)

@Composable
internal fun AnimatedContentScope.addStudentContent(navController: NavHostController) =
    with(AddStudentDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.editStudentContent(navController: NavHostController) =
    with(EditStudentDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.batchListContent(navController: NavHostController) =
    with(BatchListDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.addEditBatchContent(navController: NavHostController) =
    with(AddEditBatchDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.teacherAttendanceHubContent(navController: NavHostController) =
    with(TeacherAttendanceHubDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.holidayAndLeaveContent(navController: NavHostController) =
    with(HolidayAndLeaveDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.markAttendanceContent(navController: NavHostController) =
    with(MarkAttendanceDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.batchAttendanceHistoryContent(navController: NavHostController) =
    with(BatchAttendanceHistoryDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.batchAttendanceReportContent(navController: NavHostController) =
    with(BatchAttendanceReportDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.myFeesContent(navController: NavHostController) =
    with(MyFeesDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.studentFeePaymentContent(navController: NavHostController) =
    with(StudentFeePaymentDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.feeManagementHubContent(navController: NavHostController) =
    with(FeeManagementHubDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.studentFeeDetailContent(navController: NavHostController) =
    with(StudentFeeDetailDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.recordPaymentContent(navController: NavHostController) =
    with(RecordPaymentDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.createEditFeeRecordContent(navController: NavHostController) =
    with(CreateEditFeeRecordDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.classesHubContent(navController: NavHostController) =
    with(ClassesHubDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.createEditClassContent(navController: NavHostController) =
    with(CreateEditClassDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.classDetailContent(navController: NavHostController) =
    ClassDetailDestination(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.myClassesContent(navController: NavHostController) =
    MyClassesDestination(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.materialsHubContent(navController: NavHostController) =
    MaterialsHubDestination(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.uploadMaterialContent(navController: NavHostController) =
    UploadMaterialDestination(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.myMaterialsContent(navController: NavHostController) =
    MyMaterialsDestination(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.testsHubContent(navController: NavHostController) =
    TestsHubDestination(navController)(this, currentEntry)

@Composable
internal fun AnimatedContentScope.createEditTestContent(navController: NavHostController) =
    with(CreateEditTestDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.testDashboardContent(navController: NavHostController) =
    with(TestDashboardDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.myTestsContent(navController: NavHostController) =
    with(MyTestsDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.liveTestContent(navController: NavHostController) =
    with(LiveTestDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.testResultContent(navController: NavHostController) =
    with(TestResultDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.notificationsHubContent(navController: NavHostController) =
    with(NotificationsHubDestination(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.createNotificationContent(navController: NavHostController) =
    with(CreateNotificationRoute(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.myNotificationsContent(navController: NavHostController) =
    with(MyNotificationsRoute(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.trashHubContent(navController: NavHostController) =
    with(TrashRoute(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.admissionInquiriesContent(navController: NavHostController) =
    with(AdmissionInquiriesRoute(navController)) { Content(currentEntry) }

@Composable
internal fun AnimatedContentScope.admissionInquiryDetailContent(navController: NavHostController) =
    with(AdmissionInquiryDetailRoute(navController)) { Content(currentEntry) }
