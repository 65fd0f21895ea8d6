package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

sealed interface Screen {
    @Serializable data object Auth   : Screen
    @Serializable data object Setup  : Screen

    @Serializable data object StudentHome : Screen
    @Serializable data object StudentNotices : Screen
    @Serializable data object StudentFeeStatement : Screen
    @Serializable data object StudentAttendanceHistory : Screen

    @Serializable data object TeacherHome         : Screen
    @Serializable data object TeacherBatches      : Screen
    @Serializable data object TeacherBatchStudents: Screen
    @Serializable data object TeacherProfile      : Screen

    // Dashboard
    @Serializable data object AdminDashboard      : Screen
    @Serializable data object RegistrarDashboard  : Screen

    // People
    @Serializable data object PeopleManagement    : Screen
    @Serializable data object AdmissionInquiry    : Screen
    @Serializable data class  AdmissionInquiryDetail(val inquiryId: String) : Screen

    // Batches
    @Serializable data object BatchList           : Screen

    // Settings
    @Serializable data object Settings            : Screen
    @Serializable data object Preferences         : Screen
    @Serializable data object ChangePassword      : Screen

    // Student attendance
    @Serializable data object StudentAttendance   : Screen

    // Batch attendance
    @Serializable data class  BatchAttendanceHistory(val batchId: String = "") : Screen
    @Serializable data class  BatchAttendanceReport(val batchId: String = "") : Screen

    // Facebook Integration
    @Serializable data object FacebookIntegration : Screen
}

/**
 * Holds KClass values, so membership is checked by a screen's class, not by an instance. Only the
 * four role home screens are listed.
 */
val BOTTOM_NAV_SCREENS = setOf(
    Screen.AdminDashboard::class, Screen.RegistrarDashboard::class,
    Screen.StudentHome::class, Screen.TeacherHome::class
)
