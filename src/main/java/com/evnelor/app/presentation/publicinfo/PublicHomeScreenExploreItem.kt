/*
 * Renders a fixed program-catalogue section inside a lazy list: a heading, a subtitle and four
 * program cards with hard-coded texts and icons. Each card's join action launches a coroutine in
 * the supplied scope and calls its own numbered click action with the shared list state. The class
 * keeps no state of its own. The scope and list state come from its creator and are only used
 * inside click handlers, so drawing the section reads neither.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material.icons.filled.Biotech
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Engineering
import androidx.compose.material.icons.filled.Functions
import androidx.compose.material.icons.filled.Science
import androidx.compose.material.icons.filled.Stars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing

import kotlinx.coroutines.launch

/**
 * Holds the scope used to launch click work and the list state that every click action receives.
 */
internal class PublicHomeScreenExploreItem(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val listState: androidx.compose.foundation.lazy.LazyListState
) {

    @Composable
    fun LazyItemScope.Content() {
        // The outer column stacks the heading, the subtitle, a spacer and the card list at full
        // width, with FASpacing.sm between each child.
        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(FASpacing.sm),
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            androidx.compose.material3.Text(
                text = "Explore Our Programs",
                style = androidx.compose.material3.MaterialTheme.typography.titleLarge,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface
            )
            androidx.compose.material3.Text(
                text = "Targeted curriculum designed to build solid conceptual foundations and achieve top board ranks.",
                style = androidx.compose.material3.MaterialTheme.typography.bodySmall,
                color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
            )

            // spacedBy also puts its gap on each side of this spacer, so the space before the
            // cards is sm + 2 dp + sm rather than sm.
            androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.height(2.dp))

            // The inner column uses the same sm gap but has no width modifier, so it takes the
            // width of its content inside the outer column.
            androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                    FASpacing.sm
                ),
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                // The cards appear in this fixed order, and each one is wired to the click action
                // with the matching number. Reordering the cards must keep each title paired with
                // its action.
                ProgramVisualCard(
                    title = "Class 8–10",
                    subject = "Foundation • Math & Science",
                    description = "Core conceptual foundation, school curriculum mastery, and early competitive base.",
                    badge = "Foundation",
                    mainIcon = Icons.Default.Calculate,
                    subIcon = Icons.Default.Biotech,
                    onJoinNow = {
                        coroutineScope.launch {
                            // The action runs in a newly launched coroutine, so the tap handler
                            // returns at once. Repeated taps each start another coroutine in the
                            // same scope.
                            programClickAction1(
                                listState = listState
                            )
                        }
                    }
                )

                ProgramVisualCard(
                    title = "Class 11–12",
                    subject = "Higher Math • Physics & Science",
                    description = "Comprehensive Board preparation, formula derivation, and rigorous numerical practice.",
                    badge = "Higher Secondary",
                    mainIcon = Icons.Default.Functions,
                    subIcon = Icons.Default.Science,
                    onJoinNow = {
                        coroutineScope.launch {
                            // Same pattern as the first card, but it calls the second action.
                            programClickAction2(
                                listState = listState
                            )
                        }
                    }
                )

                ProgramVisualCard(
                    title = "Board Crash Courses",
                    subject = "BSEB & CBSE Special",
                    description = "High-yield revision modules, previous years question series, and exam writing strategies.",
                    badge = "Exam Special",
                    mainIcon = Icons.Default.Stars,
                    subIcon = Icons.Default.AssignmentTurnedIn,
                    onJoinNow = {
                        coroutineScope.launch {
                            programClickAction3(
                                listState = listState
                            )
                        }
                    }
                )

                ProgramVisualCard(
                    title = "ITI & Polytechnic",
                    subject = "Technical Entrance Coaching",
                    description = "Dedicated preparation for technical diploma & engineering entrance examinations.",
                    badge = "Technical Base",
                    mainIcon = Icons.Default.Engineering,
                    subIcon = Icons.Default.Build,
                    onJoinNow = {
                        coroutineScope.launch {
                            // This is the last card. A new program needs its own card, its own
                            // numbered action and the same launch wrapper.
                            programClickAction4(
                                listState = listState
                            )
                        }
                    }
                )
            }
        }
    }
}
