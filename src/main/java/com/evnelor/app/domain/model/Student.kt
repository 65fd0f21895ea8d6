/*
 * Serializable student record tied to one batch; isDeleted and a nullable deletedAt sit beside
 * isActive, and both timestamps default to the current time in milliseconds when built.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Student(
    val id: String = "",
    val admissionNo: String = "",
    val batchId: String = "",
    val admissionDate: String = "",
    val parentName: String = "",
    val parentPhone: String = "",
    val address: String = "",
    val dob: String = "",
    val photoUrl: String = "",
    val isActive: Boolean = true,
    val isDeleted: Boolean = false,
    val deletedAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
