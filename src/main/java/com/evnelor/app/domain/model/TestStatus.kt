/*
 * Serializable test lifecycle states: draft, published and completed.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class TestStatus {
    DRAFT,
    PUBLISHED,
    COMPLETED
}
