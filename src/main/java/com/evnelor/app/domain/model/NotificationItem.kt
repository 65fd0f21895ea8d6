/*
 * Describes one notification whose fields all have defaults, so kotlinx serialization can decode
 * it from partial data; the target fields pick its audience.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * A decoded record that lacks createdAt gets the time of decoding, because the default reads the
 * clock when each instance is built.
 */
@Serializable
data class NotificationItem(
    val id: String = "",
    val title: String = "",
    val message: String = "",
    val targetType: NotificationTargetType = NotificationTargetType.ALL,
    val targetBatchId: String? = null,
    val targetStudentId: String? = null,
    val source: NotificationSource = NotificationSource.MANUAL,
    val eventType: String? = null,
    val referenceId: String? = null,
    val createdBy: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val expiresAt: Long? = null
)
