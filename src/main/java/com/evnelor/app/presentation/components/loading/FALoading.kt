package com.evnelor.app.presentation.components.loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.state.FASkeletonBox
import com.evnelor.app.presentation.components.state.FASkeletonCard
import com.evnelor.app.presentation.components.state.FASkeletonRow
import com.evnelor.app.presentation.components.state.FASkeletonText

/**
 * Detail-page placeholder: a title bar and two text cards.
 */
@Composable
fun FALoadingSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth().padding(FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        FASkeletonBox(width = 200.dp, height = 24.dp)
        repeat(2) {
            FASkeletonCard(modifier = Modifier.fillMaxWidth()) { FASkeletonText(lines = 3) }
        }
    }
}

/**
 * List placeholder: five avatar rows.
 */
@Composable
fun LoadingShimmerEffect(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        repeat(5) { FASkeletonRow(showBadge = true) }
    }
}
