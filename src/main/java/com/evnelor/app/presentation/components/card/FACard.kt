/*
 * Two Material 3 card wrappers built the same way: each fixes its own decoration, then picks the
 * clickable or the plain card overload depending on whether onClick is null, and wraps the
 * caller's content in a Column padded by contentPadding. FACard adds a level1 shadow and a faint
 * primary edge and lets the caller pick colors. FAOutlinedCard uses the outline-variant border and
 * always uses the theme surface colour. Shape and padding default to the FA theme objects, so
 * callers pass only what differs.
 */
package com.evnelor.app.presentation.components.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FAElevation
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing

/**
 * Surface card with a subtle shadow and a faint primary border. Content is a plain Column inside
 * [contentPadding]; a non-null [onClick] makes the whole card clickable.
 */
@Composable
fun FACard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    shape: Shape = FAShapes.card,
    colors: CardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    contentPadding: Dp = FASpacing.cardContent,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Elevation and border are fixed here rather than being parameters, so every FACard gets the
    // same level1 shadow and 12%-alpha primary edge whatever shape or colors the caller passes.
    val elevation = CardDefaults.cardElevation(defaultElevation = FAElevation.level1)
    val border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.12f))
    // The overloads are split instead of passing a no-op lambda, so a card without onClick gets no
    // click handling at all.
    if (onClick != null) {
        Card(onClick = onClick, modifier = modifier, shape = shape, colors = colors, elevation = elevation, border = border) {
            Column(modifier = Modifier.padding(contentPadding), content = content)
        }
    } else {
        Card(modifier = modifier, shape = shape, colors = colors, elevation = elevation, border = border) {
            Column(modifier = Modifier.padding(contentPadding), content = content)
        }
    }
}

/**
 * Flat variant with a 1 dp outline-variant border and the OutlinedCard default elevation. It has
 * no colors parameter, so the container is always the theme surface.
 */
@Composable
fun FAOutlinedCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    shape: Shape = FAShapes.card,
    contentPadding: Dp = FASpacing.cardContent,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface)
    val border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
    if (onClick != null) {
        OutlinedCard(onClick = onClick, modifier = modifier, shape = shape, colors = colors, border = border) {
            Column(modifier = Modifier.padding(contentPadding), content = content)
        }
    } else {
        OutlinedCard(modifier = modifier, shape = shape, colors = colors, border = border) {
            Column(modifier = Modifier.padding(contentPadding), content = content)
        }
    }
}
