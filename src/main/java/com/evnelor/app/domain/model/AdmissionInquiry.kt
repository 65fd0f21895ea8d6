/*
 * Holds one admission inquiry as an immutable record that kotlinx.serialization can encode and
 * decode.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing fields become empty text, status NEW, and the current time
 * for both timestamps.
 */
@Serializable
data class AdmissionInquiry(
    val id: String = "",
    val studentName: String = "",
    val mobileNumber: String = "",
    val className: String = "",
    val batchId: String = "",
    val batchName: String = "",
    val parentName: String = "",
    val message: String = "",
    val status: AdmissionInquiryStatus = AdmissionInquiryStatus.NEW,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
