/*
 * Serializable set of the three scopes a Holiday can take.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class HolidayScope {
    WHOLE_ACADEMY,
    SINGLE_BATCH,
    SELECTED_BATCHES
}
