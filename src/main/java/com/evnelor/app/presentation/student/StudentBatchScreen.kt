/*
 * Draws the student's enrolled-batch screen and a card for one class session. StudentBatchScreen
 * picks one of three layouts from the ui state: a loading skeleton, an empty pull-to-refresh area,
 * or a pull-to-refresh area around StudentBatchList. It passes its navigation callbacks straight
 * through to that list. TodayClassSessionCard works out a status from the session's cancelled flag
 * and its text, then sets the colours, badge and extra lines to match. Both composables read only
 * their parameters and keep no state of their own beyond what Compose remembers.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlaylistAddCheck
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAButtonSize
import com.evnelor.app.presentation.components.button.FAButtonVariant
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.StudentBatchScreenSkeleton
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the student's enrolled batch. It has three states: a skeleton on first load, an empty
 * pull-to-refresh box when there is no batch, and otherwise the scrolling content.
 */
@Composable
fun StudentBatchScreen(
    uiState: StudentDashboardUiState,
    onNavigateToBatchTimings: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToFees: () -> Unit,
    onRefresh: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // remember keeps one formatter across recompositions instead of building a new one each time.
    // Locale.US keeps month abbreviations the same whatever the device locale is.
    val dayFormat = remember { SimpleDateFormat("dd MMM yyyy", Locale.US) }

    // The skeleton shows only on a first load. For example, if isLoading is true and there is no
    // batch but isRefreshing is also true, this is skipped and the empty pull-to-refresh area
    // below is drawn instead, so the refresh indicator stays visible.
    if (uiState.isLoading && uiState.enrolledBatch == null && !uiState.isRefreshing) {
        StudentBatchScreenSkeleton(modifier = modifier)
        return
    }

    // One state object is shared by the box and its indicator in both branches, so the indicator
    // follows the same pull gesture that triggers onRefresh.
    val pullToRefreshState = rememberPullToRefreshState()

    // When there is no batch, the elvis branch returns early with an empty refreshable area, so
    // the user can still pull to reload. PullToRefreshBox returns Unit, which is why it can be the
    // value of return in this Unit function.
    val batch = uiState.enrolledBatch
        ?: return PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier.fillMaxSize(),
            state = pullToRefreshState,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = uiState.isRefreshing,
                    modifier = Modifier.align(Alignment.TopCenter),
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                    color = MaterialTheme.colorScheme.primary
                )
            }
        ) {
            // The empty content column is made vertically scrollable so the pull gesture has
            // scrollable content to start from even though nothing is shown.
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {}
        }

    // This uses the same box and indicator setup as the empty branch, now wrapping the real
    // content.
    PullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize(),
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = uiState.isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
                color = MaterialTheme.colorScheme.primary
            )
        }
    ) {
    // The subject is added to the title only when it is non-blank and not already part of the
    // name, ignoring case. For example, name "Batch 3" with subject "Chemistry" becomes "Batch 3 ·
    // Chemistry", while name "Physics A" with subject "physics" stays "Physics A".
    val batchDisplayTitle = if (batch.subject.isNotBlank() && !batch.name.contains(batch.subject, ignoreCase = true)) {
        "${batch.name} · ${batch.subject}"
    } else {
        batch.name
    }

    // Line breaks in the title become spaces before it is passed on. Two callbacks are passed
    // under different parameter names: onNavigateToBatchTimings becomes onNavigateToClasses, and
    // onNavigateToFees becomes onNavigateToFeePayment.
    StudentBatchList(
        displayBatchTitle = batchDisplayTitle.replace("\n", " "),
        batch = batch,
        uiState = uiState,
        onNavigateToClasses = onNavigateToBatchTimings,
        onNavigateToNotifications = onNavigateToNotifications,
        dateFormat = dayFormat,
        onNavigateToMaterials = onNavigateToMaterials,
        onNavigateToFeePayment = onNavigateToFees,
    )
    }
}

/**
 * This card shows a session's time range and status badge, its title, and two optional lines: a
 * cancellation notice and the room or notes text.
 */
@Composable
internal fun TodayClassSessionCard(session: ClassSession) {
    // A session counts as an extra class when "extra" appears in its title or its notes, in any
    // case. For example, "Extra revision" matches, and so does a title like "Extraordinary
    // topics".
    val isExtraClass = session.title.contains("extra", ignoreCase = true) ||
        session.roomOrNotes.contains("extra", ignoreCase = true)
    FACard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(FASpacing.md)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon and the time text both use the error colour for cancelled sessions
                    // and the primary colour otherwise.
                    Icon(
                        imageVector = Icons.Default.Schedule,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = if (session.isCancelled) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "${session.startTime} - ${session.endTime}",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                        color = if (session.isCancelled) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
                    )
                }
                when {
                    // The branches are checked in order, so a cancelled extra class shows
                    // CANCELLED and not EXTRA CLASS.
                    session.isCancelled -> FABadge(text = "CANCELLED", type = FABadgeType.ERROR)
                    isExtraClass -> FABadge(text = "EXTRA CLASS", type = FABadgeType.INFO)
                    else -> FABadge(text = "SCHEDULED", type = FABadgeType.PRIMARY)
                }
            }
            
            Spacer(modifier = Modifier.height(FASpacing.xs))
            // A blank title falls back to "Class Session". Cancelled sessions are drawn with a
            // strikethrough.
            Text(
                text = session.title.ifBlank { "Class Session" },
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                textDecoration = if (session.isCancelled) TextDecoration.LineThrough else TextDecoration.None
            )

            // The cancellation notice and its spacer are added only for cancelled sessions, so
            // other cards take up no space for it.
            if (session.isCancelled) {
                Spacer(modifier = Modifier.height(FASpacing.xxs))
                Text(
                    text = "This class session has been cancelled.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.Medium
                )
            }

            // The room or notes line is shown only when that text is non-blank. The same text also
            // feeds the extra-class check at the top of this card.
            if (session.roomOrNotes.isNotBlank()) {
                Spacer(modifier = Modifier.height(FASpacing.xxs))
                Text(
                    text = session.roomOrNotes,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
