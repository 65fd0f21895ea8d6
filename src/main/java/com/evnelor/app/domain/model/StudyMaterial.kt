/*
 * Describes one uploaded study file, with every field defaulted so serialized data may omit any of
 * them.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * A missing createdAt takes the current time when the object is built or decoded, not when
 * uploaded.
 */
@Serializable
data class StudyMaterial(
    val id: String = "",
    val batchId: String = "",
    val title: String = "",
    val type: MaterialType = MaterialType.NOTES,
    val storagePath: String = "",
    val fileUrl: String = "",
    val fileName: String = "",
    val fileSizeBytes: Long = 0,
    val uploadedBy: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
