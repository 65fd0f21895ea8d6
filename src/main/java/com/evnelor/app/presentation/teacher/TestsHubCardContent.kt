/*
 * Renders the body of one test card inside a column. It shows a header row with the batch name and
 * a status badge, then the title, the time window and size lines, and finally a row of action
 * buttons. The test's status decides both the badge colour and which buttons appear. The buttons
 * only raise events: Delete stores the test in the shared testToDelete state, Edit and the
 * dashboard button pass test.id to navigation callbacks, and Publish calls publishTest on the view
 * model with that id. Start and end times arrive as ready-made strings and are shown as given.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton

/**
 * As an extension on ColumnScope, its children stack vertically in the caller's column. Only
 * batchName is read from item.
 */
@Composable
fun ColumnScope.TestsHubCardContent(
    test: Test,
    startTimeStr: String,
    endTimeStr: String,
    item: TestDisplayItem,
    onNavigateToEditTest: (String) -> Unit,
    viewModel: TestsHubViewModel,
    onNavigateToDashboard: (String) -> Unit,
    testToDelete: MutableState<Test?>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.batchName,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )

        // The when has no else branch, so every TestStatus value needs a mapping here; for
        // example, PUBLISHED gives a PRIMARY badge.
        val statusType = when (test.status) {
            TestStatus.DRAFT -> FABadgeType.NEUTRAL
            TestStatus.PUBLISHED -> FABadgeType.PRIMARY
            TestStatus.COMPLETED -> FABadgeType.SUCCESS
        }
        // The badge shows the raw status name, such as DRAFT, not a formatted label.
        FABadge(text = test.status.name, type = statusType)
    }
    Spacer(modifier = Modifier.height(FASpacing.xs))
    Text(
        text = test.title,
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold
    )
    Spacer(modifier = Modifier.height(FASpacing.xxs))
    // The IST suffix is fixed text and is appended whatever zone the caller used to format the two
    // strings.
    Text(
        text = "Window: $startTimeStr - $endTimeStr (IST)",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    Text(
        text = "${test.totalQuestions} Questions • ${test.durationMinutes} Minutes",
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    Spacer(modifier = Modifier.height(FASpacing.sm))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draft tests get Delete, Edit and Publish, and every other status gets Delete plus one
        // dashboard button.
        if (test.status == TestStatus.DRAFT) {
            // Delete only records the test in testToDelete, so nothing is removed in this
            // composable and the caller decides what follows.
            FAOutlinedButton(
                onClick = { testToDelete.value = test },
                modifier = Modifier.height(36.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.error
                ),
                contentPadding = PaddingValues(horizontal = FASpacing.sm)
            ) {
                Text(text = "Delete")
            }
            Spacer(modifier = Modifier.width(FASpacing.sm))
            FAOutlinedButton(
                onClick = { onNavigateToEditTest(test.id) },
                modifier = Modifier.height(36.dp),
                contentPadding = PaddingValues(horizontal = FASpacing.sm)
            ) {
                Text(text = "Edit")
            }
            Spacer(modifier = Modifier.width(FASpacing.sm))
            // Publishing goes straight to the view model with no confirmation step here, unlike
            // Delete, which goes through testToDelete.
            FAButton(
                onClick = { viewModel.publishTest(test.id) },
                modifier = Modifier.height(36.dp),
                contentPadding = PaddingValues(horizontal = FASpacing.sm)
            ) {
                Text(text = "Publish")
            }
        } else {
            FAOutlinedButton(
                onClick = { testToDelete.value = test },
                modifier = Modifier.height(36.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.error
                ),
                contentPadding = PaddingValues(horizontal = FASpacing.sm)
            ) {
                Text(text = "Delete")
            }
            Spacer(modifier = Modifier.width(FASpacing.sm))
            FAButton(
                onClick = { onNavigateToDashboard(test.id) },
                modifier = Modifier.height(36.dp),
                contentPadding = PaddingValues(horizontal = FASpacing.sm),
                leadingIcon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null
                    )
                }
            ) {
                // PUBLISHED reads Grade Test and COMPLETED reads View Results, and both open the
                // same dashboard callback with test.id.
                Text(text = if (test.status == TestStatus.PUBLISHED) "Grade Test" else "View Results")
            }
        }
    }
}
