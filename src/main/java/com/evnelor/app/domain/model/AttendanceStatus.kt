/*
 * Two-value attendance status, serializable so Attendance records can carry it.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class AttendanceStatus {
    PRESENT,
    ABSENT
}
