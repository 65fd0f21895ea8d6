package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Type of study material.
 */
@Serializable
enum class MaterialType {
    /**
     * Serialized by constant name, so renaming a value breaks previously stored data.
     */
    NOTES,
    PREVIOUS_TEST_PAPER
}
