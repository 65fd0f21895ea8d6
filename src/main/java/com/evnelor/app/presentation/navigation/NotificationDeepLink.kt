/*
 * When a non-blank notification id is given, opens the notifications screen on that notification
 * and then tells the caller the link was consumed.
 */
package com.evnelor.app.presentation.navigation

import androidx.navigation.NavHostController

internal fun consumeNotificationDeepLink(
    initialNotificationId: String?,
    navController: NavHostController,
    onNotificationDeepLinkConsumed: () -> Unit
) {
    if (!initialNotificationId.isNullOrBlank()) {
        navController.navigate(Screen.MyNotifications(initialNotificationId = initialNotificationId)) {
            launchSingleTop = true
        }
        // Runs only after navigating, so a null or blank id leaves the caller's state untouched.
        onNotificationDeepLinkConsumed()
    }
}
