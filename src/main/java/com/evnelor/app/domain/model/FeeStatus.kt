/*
 * Payment state of a fee: pending, partly paid, or paid.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming one breaks stored data.
 */
@Serializable
enum class FeeStatus { PENDING, PARTIAL, PAID }
