package com.evnelor.app.presentation.student

/**
 * Declaration order sets ordinals, so TOTAL is 0 and CUSTOM is 1.
 */
enum class AmountMode {
    TOTAL,
    CUSTOM
}
