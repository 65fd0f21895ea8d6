/*
 * Attempt states, serialized by constant name, so renaming one changes the encoded form.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class AttemptStatus {
    IN_PROGRESS,
    SUBMITTED,
    EVALUATED
}
