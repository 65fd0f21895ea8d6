/*
 * Serializable role enum; each constant is written and read by its name.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class Role {
    TEACHER,
    STUDENT
}
