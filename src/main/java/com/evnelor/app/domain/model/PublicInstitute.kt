package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Public-facing institute profile.
 */
@Serializable
data class PublicInstitute(
    val name: String = "Example Institute",
    val tagline: String = "",
    val address: String = "",
    val contactPhone: String = "",
    val contactEmail: String = "",
    val aboutUs: String = "",
    val updatedAt: Long = System.currentTimeMillis()
)
