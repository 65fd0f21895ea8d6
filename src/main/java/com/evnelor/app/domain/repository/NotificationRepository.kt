package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.NotificationItem
import kotlinx.coroutines.flow.Flow

/**
 * CONTRACT
 */
interface NotificationRepository {

    /** Real-time notifications for Teacher */
    fun getAllNotificationsForTeacher(): Flow<Resource<List<NotificationItem>>>

    /** Student ke liye notifications */
    fun getNotificationsForStudent(batchId: String, studentId: String = ""): Flow<Resource<List<NotificationItem>>>

    /** Notification publish karo */
    suspend fun publishNotification(notification: NotificationItem): Resource<Unit>

    /** Expired notifications delete karo, deleted count return hota hai */
    suspend fun deleteExpiredNotifications(): Resource<Int>

    /** Ek specific notification delete karo */
    suspend fun deleteNotification(notificationId: String): Resource<Unit>
}
