/*
 * Serializable bundle of a student, its user account and batch name.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class StudentWithUser(
    val student: Student = Student(),
    val user: User = User(),
    val batchName: String = ""
) {
    /**
     * Uses the user's photo unless it is blank or whitespace-only, then falls back to the
     * student's.
     */
    val photoUrl: String
        get() = user.photoUrl.ifBlank { student.photoUrl }
}
