/*
 * Serializable enum marking a day as normal, a holiday, or leave.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class DayStatus {
    NORMAL, HOLIDAY, LEAVE
}
