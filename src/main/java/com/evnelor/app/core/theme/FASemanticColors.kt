package com.evnelor.app.core.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Status colours Material's scheme has no slot for. The order is the one ExtendedColors.kt passes.
 */
@Immutable
data class FASemanticColors(
    val success: Color,
    val successContainer: Color,
    val warning: Color,
    val warningContainer: Color,
    val error: Color,
    val errorContainer: Color,
    val info: Color,
    val infoContainer: Color,
    val accent: Color,
    val accentContainer: Color,
)
