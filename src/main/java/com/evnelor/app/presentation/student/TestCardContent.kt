/*
 * Renders one test as a card. The card has a title with a status badge, a line with duration,
 * marks and question count, the start and end of the window, and one action row chosen from the
 * caller's flags. The badge and the action are picked by separate checks that run in different
 * orders. Both dates are formatted with the given SimpleDateFormat, reading startWindow and
 * endWindow as epoch milliseconds through Date.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Test
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The caller computes all four flags, and this function never derives them from test; the function
 * body is a single full-width Column padded by FASpacing.md.
 */
@Composable
internal fun TestCardContent(test: Test, format: SimpleDateFormat, isSubmitted: Boolean, isEnded: Boolean, onNavigateToResult: (String) -> Unit, isWindowActive: Boolean, onNavigateToLiveTest: (String) -> Unit, isUpcoming: Boolean) = Column(
    modifier = Modifier.fillMaxWidth().padding(FASpacing.md),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Header: Title + Status Badge
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width the badge does not use, so the badge stays
        // pinned to the end of the row.
        Text(
            test.title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(FASpacing.xs))
        
        // The first true flag wins: submitted beats live, live beats upcoming, and upcoming beats
        // ended. When no flag is set, the badge shows the raw name of the status enum with neutral
        // styling.
        val (badgeText, badgeType) = when {
            isSubmitted -> "SUBMITTED" to FABadgeType.SUCCESS
            isWindowActive -> "LIVE NOW" to FABadgeType.PRIMARY
            isUpcoming -> "UPCOMING" to FABadgeType.INFO
            isEnded -> "CLOSED" to FABadgeType.WARNING
            else -> test.status.name to FABadgeType.NEUTRAL
        }
        
        FABadge(text = badgeText, type = badgeType)
    }

    Spacer(Modifier.height(FASpacing.xs))

    // Metadata Row: Duration • Marks • Questions
    Text(
        text = "${test.durationMinutes} Mins • ${test.totalMarks} Marks • ${test.totalQuestions} Questions",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )

    Spacer(Modifier.height(FASpacing.xxs))

    // Window Dates
    Text(
        text = "Window: ${format.format(java.util.Date(test.startWindow))} – ${format.format(java.util.Date(test.endWindow))}",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )

    Spacer(Modifier.height(FASpacing.sm))

    // Contextual Action
    when {
        // This branch takes precedence over every other action. A test that is submitted, ended or
        // has published results always offers View Result, even when isWindowActive is also true.
        // For example, live with results published shows a LIVE NOW badge above a View Result
        // button.
        isSubmitted || isEnded || test.isResultPublished -> {
            FAOutlinedButton(
                onClick = { onNavigateToResult(test.id) },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = { Icon(Icons.Default.CheckCircle, contentDescription = null) }
            ) {
                Text("View Result")
            }
        }
        // Reached only when the test is not submitted, not ended and not published; the button
        // opens the live test by its id.
        isWindowActive -> {
            FAButton(
                onClick = { onNavigateToLiveTest(test.id) },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = { Icon(Icons.Default.PlayArrow, contentDescription = null) }
            ) {
                Text("Go to Live Test")
            }
        }
        // An upcoming test gets a start-date note instead of a button. If no branch matches,
        // nothing is drawn after the small spacer.
        isUpcoming -> {
            // Information surface for upcoming test details
            androidx.compose.material3.Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = FAShapes.chip,
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            ) {
                // Shows only the window start, in the same pattern used for the window line above.
                Text(
                    text = "Starts: ${format.format(Date(test.startWindow))}",
                    modifier = Modifier.padding(FASpacing.sm),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
