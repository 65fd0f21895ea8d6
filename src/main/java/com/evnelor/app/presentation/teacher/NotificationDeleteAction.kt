/*
 * Callback bound to one notification that passes it, with the shared holder, to
 * setNotificationToDelete when invoked.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.runtime.MutableState
import com.evnelor.app.domain.model.NotificationItem

class NotificationDeleteAction(
    private val item: NotificationItem,
    private val notificationToDelete: MutableState<NotificationItem?>,
) : () -> Unit {
    override fun invoke() {
        setNotificationToDelete(notificationToDelete, item)
    }
}
