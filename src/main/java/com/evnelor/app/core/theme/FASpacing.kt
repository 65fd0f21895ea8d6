/*
 * Fixed Dp constants; screenHorizontal and cardContent are separate 16dp values, so changing md
 * does not move them.
 */
package com.evnelor.app.core.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing tokens on a 2/4/8/16/24/32/48/64 ladder.
 */
object FASpacing {
    val xxs: Dp = 2.dp
    val xs: Dp = 4.dp
    val sm: Dp = 8.dp
    val md: Dp = 16.dp
    val lg: Dp = 24.dp
    val xl: Dp = 32.dp
    val xxl: Dp = 48.dp
    val xxxl: Dp = 64.dp
    val screenHorizontal: Dp = 16.dp
    val cardContent: Dp = 16.dp
}
