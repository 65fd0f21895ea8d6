/*
 * Lists notification target scopes ALL, BATCH and STUDENT, serializable with
 * kotlinx.serialization.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class NotificationTargetType {
    ALL, BATCH, STUDENT,
}
