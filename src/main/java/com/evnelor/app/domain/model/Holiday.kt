/*
 * Serializable holiday record; every field has a default, so it can be built empty, and both
 * timestamps default to creation time in milliseconds.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Holiday(
    val id: String = "",
    val title: String = "",
    val date: String = "",
    val scope: HolidayScope = HolidayScope.WHOLE_ACADEMY,
    val batchIds: List<String> = emptyList(),
    val createdBy: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
