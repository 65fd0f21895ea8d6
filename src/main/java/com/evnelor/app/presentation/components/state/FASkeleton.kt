/*
 * Draws loading placeholders whose bars pulse in opacity while the real content loads. Every
 * placeholder gets its look from the faSkeleton modifier, which fades a fill colour between two
 * alpha levels and clips it to a shape. FASkeleton, FASkeletonBox and FASkeletonCircle size one
 * such block, and FASkeletonText, FASkeletonRow and FASkeletonSection arrange several into common
 * layouts. The card and section wrappers take caller content, and every wrapper removes its
 * subtree from accessibility.
 */
package com.evnelor.app.presentation.components.state

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard

// Pulsing placeholder background; the element is hidden from accessibility services.
fun Modifier.faSkeleton(
    shape: Shape = FAShapes.medium,
    baseColor: Color? = null,
): Modifier = composed {
    // The transition lives in this modifier's own composition, so each element using faSkeleton
    // runs its own animation rather than sharing one clock.
    val transition = rememberInfiniteTransition(label = "SkeletonTransition")
    // Alpha goes from 0.35 to 0.80 in 950 ms and then, because of Reverse, back down, so one full
    // pulse takes about 1.9 s.
    val alpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.80f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 950, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "SkeletonAlpha",
    )
    // A null baseColor falls back to the theme's surfaceVariant, read when the modifier is
    // composed.
    val color = baseColor ?: MaterialTheme.colorScheme.surfaceVariant
    // Clipping before the background keeps the fill inside the shape, and the background also
    // takes the shape so the edges match.
    clearAndSetSemantics { }
        .clip(shape)
        .background(color = color.copy(alpha = alpha), shape = shape)
}

@Composable
fun FASkeleton(
    modifier: Modifier = Modifier,
    width: Dp? = null,
    height: Dp = 20.dp,
    shape: Shape = FAShapes.medium,
    color: Color? = null,
) {
    // A null width makes the block span the full width of its parent, and the height always
    // applies; for example, width = 80.dp gives an 80 by 20 dp bar.
    Box(
        modifier = modifier
            .then(if (width != null) Modifier.width(width).height(height) else Modifier.fillMaxWidth().height(height))
            .faSkeleton(shape = shape, baseColor = color),
    )
}

@Composable
fun FASkeletonBox(
    modifier: Modifier = Modifier,
    width: Dp? = null,
    height: Dp = 16.dp,
    shape: Shape = FAShapes.small,
    radius: Dp? = null,
    color: Color? = null,
) {
    // A given radius overrides shape, so radius = 8.dp yields RoundedCornerShape(8.dp) whatever
    // shape was passed.
    val resolvedShape = if (radius != null) RoundedCornerShape(radius) else shape
    Box(
        modifier = modifier
            .then(if (width != null) Modifier.width(width).height(height) else Modifier.fillMaxWidth().height(height))
            .faSkeleton(shape = resolvedShape, baseColor = color),
    )
}

@Composable
fun FASkeletonText(
    modifier: Modifier = Modifier,
    lines: Int = 1,
    height: Dp = 14.dp,
    lastLineFraction: Float = 0.65f,
    spacing: Dp = 6.dp,
    shape: Shape = FAShapes.small,
    color: Color? = null,
) {
    // Semantics are cleared on the whole column, so screen readers do not visit the separate line
    // bars.
    Column(
        modifier = modifier.clearAndSetSemantics { },
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // If lines is zero or negative, nothing repeats and the column stays empty.
        repeat(lines) { index ->
            val fraction = if (index == lines - 1 && lines > 1) lastLineFraction else 1f
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .height(height)
                    .faSkeleton(shape = shape, baseColor = color),
            )
        }
    }
}

@Composable
fun FASkeletonCircle(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    color: Color? = null,
) {
    Box(
        modifier = modifier
            .size(size)
            .faSkeleton(shape = CircleShape, baseColor = color),
    )
}

@Composable
fun FASkeletonCard(
    modifier: Modifier = Modifier,
    shape: Shape = FAShapes.card,
    outlined: Boolean = false,
    contentPadding: Dp = FASpacing.cardContent,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Both branches pass the same modifier, shape, padding and content; only the card style
    // differs.
    if (outlined) {
        FAOutlinedCard(
            modifier = modifier.clearAndSetSemantics { },
            shape = shape,
            contentPadding = contentPadding,
            content = content,
        )
    } else {
        FACard(
            modifier = modifier.clearAndSetSemantics { },
            shape = shape,
            contentPadding = contentPadding,
            content = content,
        )
    }
}

@Composable
fun FASkeletonRow(
    modifier: Modifier = Modifier,
    showCircle: Boolean = true,
    circleSize: Dp = 40.dp,
    textLines: Int = 2,
    showBadge: Boolean = false,
    badgeWidth: Dp = 64.dp,
    badgeHeight: Dp = 24.dp,
    color: Color? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth().clearAndSetSemantics { },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer is part of this branch, so with no circle the text bars start at the row's
        // edge with no gap.
        if (showCircle) {
            FASkeletonCircle(size = circleSize, color = color)
            Spacer(modifier = Modifier.width(FASpacing.sm))
        }
        // The weight makes the text column take all leftover width, which pushes an optional badge
        // to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            FASkeletonBox(width = 160.dp, height = 14.dp, color = color)
            // textLines only chooses between one bar and two: a value of 2, 5 or more gives the
            // same two bars, and 1 or less gives one.
            if (textLines > 1) {
                FASkeletonBox(width = 110.dp, height = 11.dp, color = color)
            }
        }
        if (showBadge) {
            Spacer(modifier = Modifier.width(FASpacing.sm))
            // The badge keeps the FAShapes.badge shape from the theme, and only its size comes
            // from the parameters.
            FASkeletonBox(width = badgeWidth, height = badgeHeight, shape = FAShapes.badge, color = color)
        }
    }
}

@Composable
fun FASkeletonSection(
    modifier: Modifier = Modifier,
    titleWidth: Dp = 140.dp,
    showAction: Boolean = false,
    actionWidth: Dp = 70.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().clearAndSetSemantics { },
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
    ) {
        // SpaceBetween puts the title group at the start and the optional action bar at the far
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This thin accent bar passes no baseColor, so it always uses the surfaceVariant
                // default.
                Box(
                    modifier = Modifier
                        .width(4.dp)
                        .height(18.dp)
                        .faSkeleton(shape = RoundedCornerShape(2.dp)),
                )
                Spacer(modifier = Modifier.width(FASpacing.xs))
                FASkeletonBox(width = titleWidth, height = 18.dp)
            }
            if (showAction) {
                FASkeletonBox(width = actionWidth, height = 16.dp, shape = FAShapes.small)
            }
        }
        // Caller content goes below the header, separated by FASpacing.sm. It sits inside the
        // cleared semantics, so it is hidden from accessibility as well.
        content()
    }
}
