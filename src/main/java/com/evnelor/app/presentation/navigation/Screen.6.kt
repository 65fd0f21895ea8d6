package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

sealed interface Screen {
    @Serializable data object Public : Screen

    @Serializable data object PrivacyPolicy : Screen

    @Serializable data class MyNotifications(val initialNotificationId: String = "") : Screen

    @Serializable data object MyTests : Screen
    @Serializable data object MyMaterials : Screen
    @Serializable data object MyFees : Screen

    @Serializable data object NotificationsHub : Screen
    /**
     * Neither id has a default, so both must be supplied.
     */
    @Serializable data class RecordPayment(val studentId: String, val feeRecordId: String) : Screen

}
