/*
 * Holds fixed size tokens in dp for touch targets, buttons, inputs, icons, avatars, the top bar
 * and skeleton lines.
 */
package com.evnelor.app.core.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimension tokens.
 */
object FADimensions {
    val minTouchTarget: Dp = 48.dp
    val buttonHeight: Dp = 48.dp
    val buttonHeightSmall: Dp = 36.dp
    val buttonHeightLarge: Dp = 54.dp
    val inputHeight: Dp = 56.dp
    val searchBarHeight: Dp = 48.dp
    val iconSmall: Dp = 16.dp
    val iconMedium: Dp = 24.dp
    val iconLarge: Dp = 32.dp
    val avatarSmall: Dp = 36.dp
    val avatarMedium: Dp = 48.dp
    val avatarLarge: Dp = 64.dp
    val topAppBarHeight: Dp = 64.dp
    /**
     * avatarSizeLarge reads avatarLarge, so changing avatarLarge moves both, and avatarLarge must
     * stay declared above it.
     */
    val avatarSizeLarge: Dp = avatarLarge
    val skeletonLineHeight: Dp = 12.dp
}
