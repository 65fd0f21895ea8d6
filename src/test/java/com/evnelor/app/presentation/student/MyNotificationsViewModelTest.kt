/*
 * Checks the student notifications view model: it loads an academy-wide notice and one aimed at
 * this student, tells reminders from plain notices, and counts unread items from the read ids kept
 * for the student. Read state changes through markAsRead and markAllAsRead and is observed on the
 * same state flow.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationTargetType
import com.evnelor.app.domain.model.isReminder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class MyNotificationsViewModelTest : StudentGraph() {

    @Test
    fun noticesSplitIntoRemindersAndNoticesAndReadStateFollowsTheStudent() {
        val uid = signedInStudent()
        runBlocking {
            // Addressed to everyone in the academy.
            notificationRepository.publishNotification(
                NotificationItem(id = "n1", title = "Holiday on Friday", message = "The academy is closed.", targetType = NotificationTargetType.ALL, createdBy = TEACHER_UID)
            ).data()
            // Addressed only to this student's uid; of the two, only this one is expected to count
            // as a reminder.
            notificationRepository.publishNotification(
                NotificationItem(id = "n2", title = "Fee Reminder", message = "Your fee is pending.", targetType = NotificationTargetType.STUDENT, targetStudentId = uid, createdBy = TEACHER_UID)
            ).data()
        }
        val viewModel = notificationsViewModel()

        // Both notices and the batch name must be present before checking, as they can load at
        // different times.
        val loaded = viewModel.uiState.awaitState { it.notifications.size == 2 && it.currentBatchName.isNotEmpty() }
        assertEquals("Class 10", loaded.currentBatchName)
        assertEquals(listOf("Fee Reminder"), loaded.notifications.filter { it.isReminder() }.map { it.title })
        assertEquals(2, loaded.unreadCount)

        viewModel.markAsRead("n1")
        // Each wait keys on the read ids and then reads the count derived from them.
        assertEquals(1, viewModel.uiState.awaitState { "n1" in it.readNotificationIds }.unreadCount)
        viewModel.markAllAsRead()
        assertEquals(0, viewModel.uiState.awaitState { it.readNotificationIds.containsAll(setOf("n1", "n2")) }.unreadCount)
    }
}
