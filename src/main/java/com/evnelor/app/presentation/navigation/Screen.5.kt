package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

// Navigation destinations. Parameterless screens are data objects; screens that
// need arguments are data classes carrying them as strings.
sealed interface Screen {

    @Serializable data object ForceUpdate : Screen

    @Serializable data object MaterialsHub : Screen

    @Serializable data object FeeManagementHub : Screen

    @Serializable data object ForgotPassword : Screen
    @Serializable data object HolidayAndLeave : Screen

    @Serializable data object MyClasses : Screen

    /**
     * Both arguments have defaults, so callers may omit either one when opening this screen.
     */
    @Serializable data class MarkAttendance(val batchId: String = "", val date: String = "") : Screen

    /**
     * Unlike MarkAttendance, testId has no default and must always be supplied.
     */
    @Serializable data class LiveTest(val testId: String) : Screen

}
