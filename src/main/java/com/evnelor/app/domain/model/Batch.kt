/*
 * An immutable, serializable record of one batch, with every field defaulted so that partial data
 * still builds an instance.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to their defaults, and both timestamps take the current clock time each
 * time an instance is created.
 */
@Serializable
data class Batch(
    val id: String = "",
    val name: String = "",
    val subject: String = "",
    val timing: String = "",
    val description: String = "",
    val teacherId: String = "",
    val studentCount: Int = 0,
    val isActive: Boolean = true,
    val thumbnailUrl: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
