/*
 * Draws the teacher bottom navigation bar: a thin divider above a row of four items, each tied to
 * one TeacherTab value. The caller owns the selection, a MutableState holding one tab. Tapping an
 * item writes that item's tab into the state. Compose then recomposes, and every item compares the
 * new value with its own tab, so one item is highlighted at a time. TeacherNavItem turns each
 * item's selected flag into animated background and tint colors, so switching tabs fades instead
 * of snapping.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing

@Composable
fun TeacherBottomNavigation(
    selectedTab: MutableState<TeacherTab>,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The divider uses the outline color at 40% alpha, so it marks the bar's top edge without
        // a hard line.
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)
        )
        // Each item takes weight(1f), so the four items split the row width evenly and the
        // centered column keeps icons and labels on one line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = FASpacing.xs),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each item reads selectedTab.value, and each onClick lambda overwrites it, so the
            // state holds the only record of which tab is active.
            TeacherNavItem(
                selected = selectedTab.value == TeacherTab.HOME,
                onClick = { selectedTab.value = TeacherTab.HOME },
                icon = Icons.Default.Home,
                label = "Home"
            )
            TeacherNavItem(
                selected = selectedTab.value == TeacherTab.STUDENTS,
                onClick = { selectedTab.value = TeacherTab.STUDENTS },
                icon = Icons.Default.Groups,
                label = "Students"
            )
            TeacherNavItem(
                selected = selectedTab.value == TeacherTab.CLASSES,
                onClick = { selectedTab.value = TeacherTab.CLASSES },
                icon = Icons.Default.Schedule,
                label = "Classes"
            )
            TeacherNavItem(
                selected = selectedTab.value == TeacherTab.MORE,
                onClick = { selectedTab.value = TeacherTab.MORE },
                icon = Icons.Default.MoreHoriz,
                label = "More"
            )
        }
    }
}

/** One bottom-bar item: an animated pill behind the icon and a tinted label. */
@Composable
private fun RowScope.TeacherNavItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector,
    label: String
) {
    // The pill fades between primaryContainer and transparent over 200 ms, so an unselected item
    // has no visible background behind its icon.
    val pillColor by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
        animationSpec = tween(durationMillis = 200),
        label = "TeacherNavIndicator"
    )
    // One animated tint drives both the icon and the label, so they change color in step.
    val contentTint by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
        animationSpec = tween(durationMillis = 200),
        label = "TeacherNavContent"
    )
    // Setting indication to null turns off the ripple, which leaves the pill fade as the only tap
    // feedback; remember keeps the same interaction source across recompositions.
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(vertical = 2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A fixed 52 by 30 dp box with the circle shape gives a pill with rounded ends centered
        // behind the 20 dp icon.
        Box(
            modifier = Modifier.height(30.dp).width(52.dp).background(pillColor, FAShapes.circle),
            contentAlignment = Alignment.Center
        ) {
            // The label doubles as the content description, so screen readers announce the same
            // text that is shown.
            Icon(imageVector = icon, contentDescription = label, tint = contentTint, modifier = Modifier.size(20.dp))
        }
        Spacer(modifier = Modifier.height(3.dp))
        // The selected label switches from Medium to Bold, which changes its weight at once while
        // its color is still animating.
        Text(
            text = label,
            color = contentTint,
            style = MaterialTheme.typography.labelSmall,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
