/*
 * Provides small themed labels: a badge whose colours come from a six-way type, an attendance
 * badge built on it, and a filter chip. Badge colours mix the Material scheme and the app's
 * semantic palette. Each badge uses a container tint for the background and its matching strong
 * colour for the text.
 */
package com.evnelor.app.presentation.components.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AttendanceStatus

/**
 * Each value maps to one pair of container and content colours in FABadge.
 */
enum class FABadgeType { PRIMARY, SUCCESS, WARNING, ERROR, INFO, NEUTRAL }

/**
 * Small status label on a tinted container.
 */
@Composable
fun FABadge(
    text: String,
    type: FABadgeType = FABadgeType.NEUTRAL,
    modifier: Modifier = Modifier,
) {
    val semantic = EvneLorTheme.semanticColors
    val scheme = MaterialTheme.colorScheme
    // PRIMARY and NEUTRAL use the Material colour scheme; the other four use
    // EvneLorTheme.semanticColors.
    val (container, content) = when (type) {
        FABadgeType.PRIMARY -> scheme.primaryContainer to scheme.primary
        FABadgeType.SUCCESS -> semantic.successContainer to semantic.success
        FABadgeType.WARNING -> semantic.warningContainer to semantic.warning
        FABadgeType.ERROR -> semantic.errorContainer to semantic.error
        FABadgeType.INFO -> semantic.infoContainer to semantic.info
        FABadgeType.NEUTRAL -> scheme.surfaceVariant to scheme.onSurfaceVariant
    }
    // Kept to a single line with an ellipsis, so long text is cut instead of making the badge
    // taller; the padding sits inside the background, so the tint surrounds the text.
    Text(
        text = text,
        modifier = modifier
            .background(container, FAShapes.badge)
            .padding(horizontal = FASpacing.sm, vertical = FASpacing.xxs),
        color = content,
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Only PRESENT shows as success; any other AttendanceStatus value shows as error. The caller
 * supplies the wording.
 */
@Composable
fun FAStatusBadge(
    text: String,
    status: AttendanceStatus,
    modifier: Modifier = Modifier,
) {
    FABadge(
        text = text,
        type = if (status == AttendanceStatus.PRESENT) FABadgeType.SUCCESS else FABadgeType.ERROR,
        modifier = modifier,
    )
}

/**
 * Selectable filter chip.
 */
@Composable
fun FAChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Unselected chips have a transparent container; selected ones take the primary container
    // colours.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(text = label, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        shape = FAShapes.chip,
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = MaterialTheme.colorScheme.primaryContainer,
            selectedLabelColor = MaterialTheme.colorScheme.onPrimaryContainer,
            containerColor = Color.Transparent,
        ),
    )
}
