/*
 * Payment status of an extra charge, either pending or paid.
 */
package com.evnelor.app.domain.model

enum class ExtraChargeStatus { PENDING, PAID }
