/*
 * Builds one dashboard card for a single test: a header with the batch name and a status badge,
 * then the title, an optional description, the formatted time window, and the question count and
 * duration. The card also has a button that sends a ready-made announcement to the notification
 * screen. Test data comes from the test passed in, while the batch name comes from the shared
 * uiState.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationImportant
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The callback takes three strings in this order: batch id, notification title and notification
 * body. dateFormat is used both for the window shown on the card and for the body text, so both
 * read the same way.
 */
internal class TestDashboardScreenItem(
    private val test: Test,
    private val dateFormat: SimpleDateFormat,
    private val onNavigateToCreateNotification: (String, String, String) -> Unit,
    private val uiState: State<TestDashboardUiState>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        FACard(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name comes from the shared state's batch, not from test.batchId, so every
                // card on the screen shows the same batch name, or "Batch" while batch is null.
                androidx.compose.material3.Text(
                    text = uiState.value.batch?.name ?: "Batch",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
                // The badge text is the raw enum name, for example "PUBLISHED".
                FABadge(
                    text = test.status.name,
                    type = when (test.status) {
                        // This when has no else branch, so a new TestStatus constant will not
                        // compile until it gets a badge type here.
                        TestStatus.DRAFT -> FABadgeType.NEUTRAL
                        TestStatus.PUBLISHED -> FABadgeType.PRIMARY
                        TestStatus.COMPLETED -> FABadgeType.SUCCESS
                    }
                )
            }

            Spacer(modifier = Modifier.height(FASpacing.xs))

            androidx.compose.material3.Text(
                text = test.title,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )

            // isNotBlank also skips whitespace-only descriptions, and the spacer sits inside the
            // check so no empty gap is left.
            if (test.description.isNotBlank()) {
                Spacer(modifier = Modifier.height(FASpacing.xxs))
                androidx.compose.material3.Text(
                    text = test.description,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Spacer(modifier = Modifier.height(FASpacing.xs))

            // startWindow and endWindow go through Date(Long), so they are epoch milliseconds,
            // shown in whatever pattern and time zone dateFormat has.
            androidx.compose.material3.Text(
                text = "Window: ${dateFormat.format(Date(test.startWindow))} - ${dateFormat.format(Date(test.endWindow))}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // With 20 questions and 30 minutes this reads "20 Questions • 30 Minutes".
            androidx.compose.material3.Text(
                text = "${test.totalQuestions} Questions \u2022 ${test.durationMinutes} Minutes",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // The click passes the batch id, the title "Upcoming Test: <title>" and a body that
            // repeats the question count and the same formatted window as the card, so the caller
            // needs no further lookup.
            Spacer(modifier = Modifier.height(FASpacing.sm))

            // Quick Notify Button for specific test
            FAOutlinedButton(
                onClick = {
                    onNavigateToCreateNotification(
                        test.batchId,
                        "Upcoming Test: ${test.title}",
                        "Live MCQ test '${test.title}' with ${test.totalQuestions} questions will be available between ${dateFormat.format(Date(test.startWindow))} and ${dateFormat.format(Date(test.endWindow))}."
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Filled.NotificationImportant,
                        contentDescription = "Send Notify",
                        modifier = Modifier.size(16.dp)
                    )
                }
            ) {
                Text(text = "Notify Students")
            }
        }
    }
}
