/*
 * Defines shared navigation transitions: forward steps slide incoming content in from the right
 * and push outgoing content slightly left, pop steps mirror those directions, and root changes
 * only fade. Each hierarchical spec pairs a 250 ms slide with a shorter fade using
 * FastOutSlowInEasing, so opacity settles before movement ends.
 */
package com.evnelor.app.core.theme

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

object FAMotion {
    const val durationFast = 150
    const val durationMedium = 180
    const val durationNormal = 250

    val standardEasing: Easing = FastOutSlowInEasing

    /**
     * The lambda returns the starting x offset in pixels; on a 1080 px wide container it starts
     * 162 px to the right, and toInt truncates any fraction.
     */
    val hierarchicalEnter: EnterTransition =
        slideInHorizontally(animationSpec = tween(durationNormal, easing = standardEasing)) { width ->
            (width * 0.15f).toInt()
        } + fadeIn(animationSpec = tween(durationMedium, easing = standardEasing))

    /**
     * Negative offsets move left: on that 1080 px width the outgoing screen ends 108 px left,
     * fading out within 150 ms.
     */
    val hierarchicalExit: ExitTransition =
        slideOutHorizontally(animationSpec = tween(durationNormal, easing = standardEasing)) { width ->
            -(width * 0.10f).toInt()
        } + fadeOut(animationSpec = tween(durationFast, easing = standardEasing))

    /**
     * Pop transitions swap the signs and fractions, so the previous screen returns from the left
     * and the current one leaves to the right.
     */
    val hierarchicalPopEnter: EnterTransition =
        slideInHorizontally(animationSpec = tween(durationNormal, easing = standardEasing)) { width ->
            -(width * 0.10f).toInt()
        } + fadeIn(animationSpec = tween(durationMedium, easing = standardEasing))

    val hierarchicalPopExit: ExitTransition =
        slideOutHorizontally(animationSpec = tween(durationNormal, easing = standardEasing)) { width ->
            (width * 0.15f).toInt()
        } + fadeOut(animationSpec = tween(durationFast, easing = standardEasing))

    val rootFadeIn: EnterTransition =
        fadeIn(animationSpec = tween(durationMedium, easing = standardEasing))

    val rootFadeOut: ExitTransition =
        fadeOut(animationSpec = tween(durationFast, easing = standardEasing))
}
