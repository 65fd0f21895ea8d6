/*
 * Serializable enum for a student's attendance: present, absent or on leave.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class StudentAttendanceState {
    PRESENT,
    ABSENT,
    LEAVE
}
