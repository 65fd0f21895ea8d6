/*
 * Serializable kinds of login identifier: admission number, mobile or email.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class IdentifierType {
    ADMISSION_NO,
    MOBILE,
    EMAIL
}
