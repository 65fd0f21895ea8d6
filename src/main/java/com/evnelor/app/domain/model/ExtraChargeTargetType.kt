/*
 * Whether an extra charge targets one individual or a batch.
 */
package com.evnelor.app.domain.model

enum class ExtraChargeTargetType { INDIVIDUAL, BATCH }
