/*
 * Elevation steps in dp; level0 aliases none, and from level1 each level doubles: 1, 2, 4, 8.
 */
package com.evnelor.app.core.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevation tokens.
 */
object FAElevation {
    val none: Dp = 0.dp
    val level0: Dp = none
    val level1: Dp = 1.dp
    val level2: Dp = 2.dp
    val level3: Dp = 4.dp
    val level4: Dp = 8.dp
}
