/*
 * Serializable record pairing an identifier type with a canonical email and student id; omitted
 * keys use defaults.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginLookup(
    val identifierType: IdentifierType = IdentifierType.ADMISSION_NO,
    val canonicalEmail: String = "",
    val studentId: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
