/*
 * Defines the closed set of navigation destinations as subtypes of one sealed interface, each
 * marked @Serializable so kotlinx.serialization can encode it along with its arguments.
 * Destinations that take no input are data objects, so every reference is the same singleton,
 * while those that need input are data classes whose arguments are all Strings. Because the
 * interface is sealed, a when expression over Screen can be checked for exhaustiveness, so adding
 * a destination here surfaces every such when that must handle it.
 */
package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

sealed interface Screen {
    @Serializable
    data object Splash : Screen

    @Serializable
    data object BatchList : Screen

    @Serializable
    data class AddEditBatch(val batchId: String) : Screen

    /**
     * Both arguments have defaults, so StudentList() can be built with neither. Data class
     * equality compares both fields, so two instances with different initial ids are different
     * values.
     */
    @Serializable
    data class StudentList(
        val initialBatchId: String = "",
        val initialSubjectId: String = ""
    ) : Screen

    @Serializable
    data class StudentDetail(val studentId: String) : Screen

    @Serializable
    data object AddStudent : Screen

    @Serializable
    data class AdmissionInquiry(
        val initialBatchId: String = "",
        val initialBatchName: String = ""
    ) : Screen

    @Serializable
    data object AdmissionInquiries : Screen

    @Serializable
    data class AdmissionInquiryDetail(val inquiryId: String) : Screen

    @Serializable
    data object AboutDeveloper : Screen

    @Serializable data object Auth   : Screen
    @Serializable data object ChangePassword      : Screen
    @Serializable data object StudentAttendance   : Screen
    @Serializable data class  BatchAttendanceHistory(val batchId: String = "") : Screen
    @Serializable data class  BatchAttendanceReport(val batchId: String = "") : Screen

    /**
     * studentId is required while feeRecordId has a default, so the same destination can be built
     * with or without an existing record id.
     */
    @Serializable
    data class CreateEditFeeRecord(val studentId: String, val feeRecordId: String = "") : Screen

    @Serializable data object ClassesHub : Screen

    @Serializable data class ClassDetail(val classId: String) : Screen

    @Serializable data class CreateEditClass(val classId: String = "", val initialBatchId: String = "") : Screen

    @Serializable data class CreateEditTest(val testId: String = "", val initialBatchId: String = "") : Screen
    @Serializable data class CreateNotification(val initialBatchId: String = "", val initialTitle: String = "", val initialMessage: String = "") : Screen
    @Serializable data class EditStudent(val studentId: String) : Screen

    @Serializable data object ForceUpdate : Screen

    @Serializable data object MaterialsHub : Screen

    @Serializable data object FeeManagementHub : Screen

    @Serializable data object ForgotPassword : Screen
    @Serializable data object HolidayAndLeave : Screen

    @Serializable data object MyClasses : Screen

    /**
     * Both fields have defaults, and since date is a plain String, any format it carries is set by
     * the code that builds and reads this destination rather than checked here.
     */
    @Serializable data class MarkAttendance(val batchId: String = "", val date: String = "") : Screen

    @Serializable data class LiveTest(val testId: String) : Screen

    @Serializable data object Public : Screen

    @Serializable data object PrivacyPolicy : Screen

    @Serializable data class MyNotifications(val initialNotificationId: String = "") : Screen

    @Serializable data object MyTests : Screen
    @Serializable data object MyMaterials : Screen
    @Serializable data object MyFees : Screen

    @Serializable data object NotificationsHub : Screen
    /**
     * Unlike CreateEditFeeRecord, neither id here has a default, so both must be supplied.
     */
    @Serializable data class RecordPayment(val studentId: String, val feeRecordId: String) : Screen

    @Serializable data object Student : Screen
    @Serializable data class StudentFeeDetail(val studentId: String) : Screen
    @Serializable data object StudentFeePayment : Screen

    @Serializable data object Teacher : Screen
    @Serializable data object TeacherAttendanceHub : Screen

    @Serializable
    data object TermsConditions : Screen

    @Serializable
    data class TestDashboard(val testId: String) : Screen

    @Serializable
    data class TestResult(val testId: String) : Screen

    @Serializable
    data object TestsHub : Screen

    @Serializable
    data object TrashHub : Screen

    /**
     * The single defaulted argument lets UploadMaterial() be created without a batch id.
     */
    @Serializable
    data class UploadMaterial(
        val initialBatchId: String = "",
    ) : Screen
}
