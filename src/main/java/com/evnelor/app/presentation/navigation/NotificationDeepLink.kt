package com.evnelor.app.presentation.navigation

import androidx.navigation.NavHostController

internal fun handleNotificationDeepLink(
    initialNotificationId: String?,
    navController: NavHostController,
    onNotificationDeepLinkConsumed: () -> Unit
) {
    // Null, empty or whitespace ids navigate nowhere and leave the deep link unconsumed.
    if (!initialNotificationId.isNullOrBlank()) {
        navController.navigate(Screen.MyNotifications(highlightNotificationId = initialNotificationId)) {
            launchSingleTop = true
        }
        onNotificationDeepLinkConsumed()
    }
}
