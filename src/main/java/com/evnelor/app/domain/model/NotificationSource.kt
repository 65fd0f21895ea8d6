/*
 * Marks a notification's origin as MANUAL or SYSTEM, serializable with kotlinx.serialization.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class NotificationSource {
    MANUAL, SYSTEM,
}
