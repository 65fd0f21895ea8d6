package com.evnelor.app.presentation.components.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FADimensions
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.state.FASkeletonBox
import com.evnelor.app.presentation.components.state.FASkeletonCircle
import com.evnelor.app.presentation.components.state.FASkeletonRow
import com.evnelor.app.presentation.components.state.faSkeleton

@Composable
fun FASkeletonLine(
    modifier: Modifier = Modifier,
    widthFraction: Float = 1f,
    height: Dp = FADimensions.skeletonLineHeight,
) {
    Box(modifier = modifier.fillMaxWidth(widthFraction).height(height).faSkeleton(shape = FAShapes.small))
}

@Composable
fun FAAvatarSkeleton(size: Dp = FADimensions.avatarMedium) {
    FASkeletonCircle(size = size)
}

// The last of several lines is shorter, like the end of a paragraph.
@Composable
fun FACardSkeleton(lines: Int = 3) {
    FACard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            repeat(lines) { index ->
                FASkeletonLine(widthFraction = if (index == lines - 1 && lines > 1) 0.6f else 1f)
            }
        }
    }
}

@Composable
fun FADashboardCardSkeleton() {
    FACard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            FAAvatarSkeleton(size = FADimensions.minTouchTarget)
            Spacer(Modifier.width(FASpacing.sm))
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                FASkeletonLine(widthFraction = 0.6f)
                FASkeletonLine(widthFraction = 0.4f)
            }
        }
        Spacer(Modifier.height(FASpacing.sm))
        FASkeletonLine()
    }
}

@Composable
fun FAListItemSkeleton() {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        FASkeletonRow()
    }
}

@Composable
fun PublicSkeletonLoader(
    modifier: Modifier = Modifier,
    height: Dp = 20.dp,
) {
    Box(modifier = modifier.height(height).faSkeleton(shape = FAShapes.medium))
}

@Composable
fun PublicCourseCardSkeleton() {
    FACard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            FASkeletonBox(height = 140.dp, shape = FAShapes.medium)
            FASkeletonLine(widthFraction = 0.7f)
            FASkeletonLine(widthFraction = 0.5f)
            FASkeletonBox(height = FADimensions.buttonHeight, shape = FAShapes.button)
        }
    }
}
