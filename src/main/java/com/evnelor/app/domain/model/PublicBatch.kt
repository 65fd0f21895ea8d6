/*
 * Holds a batch's public details as a serializable value; every field has a default, so decoding
 * tolerates missing fields.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * When updatedAt is absent, it takes the clock time at construction or decoding, not a stored
 * time.
 */
@Serializable
data class PublicBatch(
    val id: String = "",
    val name: String = "",
    val subject: String = "",
    val timing: String = "",
    val description: String = "",
    val isActive: Boolean = true,
    val thumbnailUrl: String? = null,
    val updatedAt: Long = System.currentTimeMillis()
)
