/*
 * Serializable account record whose role defaults to STUDENT; it has the same soft-delete fields
 * and millisecond timestamps as Student, and every field has a default.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val uid: String = "",
    val role: Role = Role.STUDENT,
    val fullName: String = "",
    val phone: String = "",
    val email: String = "",
    val photoUrl: String = "",
    val isActive: Boolean = true,
    val isDeleted: Boolean = false,
    val deletedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
