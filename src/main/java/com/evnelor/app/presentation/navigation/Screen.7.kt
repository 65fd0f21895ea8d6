package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

sealed interface Screen {

    // ── Shared ────────────────────────────────────────────────────────────
    @Serializable data object Splash : Screen

    // ── Student App ───────────────────────────────────────────────────────
    @Serializable data object Student : Screen
    @Serializable data object StudentList : Screen
    /**
     * Classes carry their arguments in the encoded route.
     */
    @Serializable data class StudentDetail(val studentId: String) : Screen
    @Serializable data class StudentFeeDetail(val studentId: String) : Screen
    @Serializable data object StudentFeePayment : Screen
    @Serializable data object StudentAttendance : Screen

    // ── Teacher App ───────────────────────────────────────────────────────
    @Serializable data object Teacher : Screen
    @Serializable data object TeacherAttendanceHub : Screen
}
