package com.evnelor.app.presentation.teacher

/** Expiry choices of a new notice; CUSTOM uses a picked date, NO_EXPIRY keeps it forever. */
enum class ExpiryPreset {
    ONE_DAY,
    THREE_DAYS,
    ONE_WEEK,
    ONE_MONTH,
    CUSTOM,
    NO_EXPIRY
}
