/*
 * Serializable enum of the two payment methods: cash and UPI.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentMethod {
    CASH,
    UPI
}
