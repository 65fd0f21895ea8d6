/*
 * Publishes six notices across the ALL, BATCH and STUDENT target types, one of them already
 * expired. It checks what each of two students and the teacher see, then runs the expiry cleanup
 * and deletes one batch notice.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationTargetType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationRepositoryTest : RepositoryGraph() {

    @Test
    fun studentsSeeNoticesForEveryoneTheirBatchAndThemselvesUntilTheyExpire() = runBlocking {
        val now = System.currentTimeMillis()
        // createdAt is now minus the id's length, which staggers the notices: "all" is at now - 3
        // and "batch1" at now - 6, while ids of equal length share a time.
        fun notice(id: String, type: NotificationTargetType, batch: String? = null, student: String? = null, expiresAt: Long? = null) =
            NotificationItem(id = id, title = id, message = "Notice $id", targetType = type, targetBatchId = batch,
                targetStudentId = student, createdBy = TEACHER_UID, createdAt = now - id.length, expiresAt = expiresAt)
        listOf(
            notice("all", NotificationTargetType.ALL),
            notice("batch1", NotificationTargetType.BATCH, batch = "b1"),
            notice("batch2", NotificationTargetType.BATCH, batch = "b2"),
            notice("asha", NotificationTargetType.STUDENT, student = "s-asha"),
            notice("ravi", NotificationTargetType.STUDENT, student = "s-ravi"),
            notice("expired", NotificationTargetType.ALL, expiresAt = now - 1_000)
        ).forEach { notificationRepository.publishNotification(it).data() }

        // A student gets the ALL notices, their own batch's notice and their own STUDENT notice.
        // The expired ALL notice is already left out before any cleanup runs.
        assertEquals(setOf("all", "batch1", "asha"), notificationRepository.getNotificationsForStudent("b1", "s-asha").current().map { it.id }.toSet())
        assertEquals(setOf("all", "batch2", "ravi"), notificationRepository.getNotificationsForStudent("b2", "s-ravi").current().map { it.id }.toSet())
        // The teacher's list has every ALL and BATCH notice, including the expired one, but none
        // of the STUDENT-targeted notices.
        assertEquals(setOf("all", "expired", "batch1", "batch2"), notificationRepository.getAllNotificationsForTeacher().current().map { it.id }.toSet())

        // Only one notice has expiresAt in the past, so the cleanup reports a count of 1.
        assertEquals(1, notificationRepository.deleteExpiredNotifications().data())
        notificationRepository.deleteNotification("batch1").data()
        // With the batch notice deleted, the b1 student is left with the ALL notice and their own.
        assertEquals(setOf("all", "asha"), notificationRepository.getNotificationsForStudent("b1", "s-asha").current().map { it.id }.toSet())
    }
}
