/*
 * Lays out a loading placeholder for the home screen as one lazy column: three fixed-height
 * skeleton bars, one full-width header, one tall block and one half-width bar, followed by two
 * course card placeholders.
 */
package com.evnelor.app.presentation.components.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing

/**
 * ✅ PUBLIC HOME SCREEN SKELETON - Loading placeholders
 * Mimics the structure of the Home screen content
 */
@Composable
fun PublicHomeScreenSkeleton(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with fillMaxSize, so the list fills its parent;
    // FASpacing.lg sets the gap between every item, including the two cards.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = FASpacing.screenHorizontal,
            end = FASpacing.screenHorizontal,
            top = FASpacing.md,
            bottom = FASpacing.xxl
        ),
        verticalArrangement = Arrangement.spacedBy(FASpacing.lg)
    ) {
        // Welcome Message Skeleton
        item {
            PublicSkeletonLoader(
                modifier = Modifier.fillMaxWidth(),
                height = 28.dp
            )
        }
        
        // Banner Skeleton
        item {
            PublicSkeletonLoader(
                modifier = Modifier.fillMaxWidth(),
                height = 280.dp
            )
        }
        
        // Courses Section Header Skeleton
        item {
            // fillMaxWidth(0.5f) takes half of the width left after the horizontal content
            // padding.
            PublicSkeletonLoader(
                modifier = Modifier.fillMaxWidth(0.5f),
                height = 24.dp
            )
        }
        
        // Course Cards Skeleton
        items(2) {
            // items(2) adds exactly two card placeholders, and the lambda ignores its index.
            PublicCourseCardSkeleton()
        }
    }
}
