/*
 * Lists the stages an admission inquiry can be in, serialized by name.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class AdmissionInquiryStatus {
    NEW,
    CONTACTED,
    FOLLOW_UP,
    CONVERTED,
    CLOSED
}
