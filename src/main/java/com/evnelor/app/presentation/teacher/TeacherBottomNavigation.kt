package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing

/**
 * The caller owns selectedTab. Tapping an item only writes it, so the bar and anything else
 * reading the same state recompose to the new tab.
 */
@Composable
fun TeacherBottomNavigation(
    selectedTab: MutableState<TeacherTab>,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalDivider(
            thickness = 1.dp,
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)
        )
        // SpaceAround gives the four items equal space on both sides across the full width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = FASpacing.xs),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each item compares the state against its own tab, so at most one is highlighted.
            // Items appear left to right in this order.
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
