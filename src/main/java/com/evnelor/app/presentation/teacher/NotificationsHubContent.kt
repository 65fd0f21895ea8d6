/*
 * Draws the body of the teacher's notification hub. It shows a row of filter chips that scrolls
 * sideways, then an optional bar for clearing expired notices, then a loading skeleton, an empty
 * state or a list of notification cards, with a snackbar laid over the bottom. The chips only call
 * viewModel.setFilter. The list shows filteredNotifications as the caller passes it, so a chip tap
 * changes the list only after the caller recomputes it from the new uiState. The clean-up button
 * and each card's delete action write into MutableState holders that the caller owns.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.skeleton.TeacherNotificationsHubScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The caller derives now and expiredCount. Each chip count and the expiry check on each card
 * depend on both values describing the same uiState.notifications snapshot.
 */
@Composable
internal fun NotificationsHubContent(
    paddingValues: PaddingValues,
    viewModel: NotificationsHubViewModel,
    uiState: NotificationsHubUiState,
    filteredNotifications: List<NotificationItem>,
    dateFormat: SimpleDateFormat,
    now: Long,
    expiredCount: Int,
    onCreateTap: () -> Unit,
    showConfirmClearExpiredDialog: androidx.compose.runtime.MutableState<Boolean>,
    notificationToDelete: androidx.compose.runtime.MutableState<com.evnelor.app.domain.model.NotificationItem?>
) {
    // The outer Box lets the snackbar align to BottomCenter on top of the Column instead of taking
    // a row of its own.
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = FASpacing.screenHorizontal), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            // Filters & Stats
            Spacer(Modifier.height(FASpacing.xs))
            // horizontalScroll is needed because up to five chips sit in one Row, and they can be
            // wider than the screen.
            Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(FASpacing.xs), verticalAlignment = Alignment.Top) {
                // All
                val isAllSelected = uiState.selectedFilter == NotificationFilter.ALL_ANNOUNCEMENTS
                // This count is the size of the full, unfiltered notifications list, not of
                // filteredNotifications.
                FAChip(selected = isAllSelected, onClick = { viewModel.setFilter(NotificationFilter.ALL_ANNOUNCEMENTS) }, label = "All (${uiState.notifications.size})")

                // Active
                val isActiveSelected = uiState.selectedFilter == NotificationFilter.ACTIVE_ONLY
                // The active count is the total minus the expired count. For example, 10
                // notifications with 3 expired gives the label "Active Only (7)".
                FAChip(selected = isActiveSelected, onClick = { viewModel.setFilter(NotificationFilter.ACTIVE_ONLY) }, label = "Active Only (${uiState.notifications.size - expiredCount})")

                // Expired
                if (expiredCount > 0) {
                    val isExpiredSelected = uiState.selectedFilter == NotificationFilter.EXPIRED_ONLY
                    FAChip(selected = isExpiredSelected, onClick = { viewModel.setFilter(NotificationFilter.EXPIRED_ONLY) }, label = "Expired ($expiredCount)")
                }

                // General Broadcasts
                val isGeneralSelected = uiState.selectedFilter == NotificationFilter.GENERAL_ONLY
                // The General and Batch chips show no count, unlike the chips before them.
                FAChip(selected = isGeneralSelected, onClick = { viewModel.setFilter(NotificationFilter.GENERAL_ONLY) }, label = "General Broadcasts")

                // Batch Specific
                val isBatchSelected = uiState.selectedFilter == NotificationFilter.BATCH_ONLY
                FAChip(selected = isBatchSelected, onClick = { viewModel.setFilter(NotificationFilter.BATCH_ONLY) }, label = "Batch Specific")
            }

            // Bulk Actions Bar (hide when "Active Only" is selected)
            if (expiredCount > 0 && uiState.selectedFilter != NotificationFilter.ACTIVE_ONLY) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.6f)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = FASpacing.md, vertical = FASpacing.sm),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Default.History, null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onErrorContainer)
                            Spacer(Modifier.width(FASpacing.xs))
                            Text(
                                "$expiredCount expired notices",
                                style = MaterialTheme.typography.labelLarge,
                                fontWeight = FontWeight.Medium,
                                color = MaterialTheme.colorScheme.onErrorContainer
                            )
                        }
                        // This only sets the shared flag to true. Nothing in this composable
                        // clears expired notices itself.
                        OutlinedButton(
                            onClick = { showConfirmClearExpiredDialog.value = true },
                            contentPadding = PaddingValues(horizontal = FASpacing.md, vertical = FASpacing.xxs),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = MaterialTheme.colorScheme.onErrorContainer,
                                disabledContentColor = MaterialTheme.colorScheme.onErrorContainer.copy(alpha = 0.5f)
                            ),
                            border = BorderStroke(1.dp, MaterialTheme.colorScheme.onErrorContainer.copy(alpha = 0.5f))
                        ) {
                            Text("Clean Up Now", style = MaterialTheme.typography.labelSmall, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }

            // The skeleton appears only when loading with no notifications at all. A refresh while
            // older notifications are still held keeps the current list or empty state on screen.
            if (uiState.isLoading && uiState.notifications.isEmpty()) {
                TeacherNotificationsHubScreenSkeleton(modifier = Modifier.fillMaxSize())
            } else if (filteredNotifications.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().padding(FASpacing.lg), contentAlignment = Alignment.Center) {
                    FAEmptyState(
                        title = "No announcements found",
                        message = if (uiState.selectedFilter == NotificationFilter.EXPIRED_ONLY) {
                            "No expired notices. All active notices are up to date!"
                        } else {
                            "Post instant notices and updates for all students or specific batches."
                        },
                        icon = Icons.Default.Campaign,
                        actionText = "New Notice",
                        onAction = onCreateTap
                    )
                }
            } else {
                // The card list sits in the Column's remaining space below the chips and the
                // optional bar.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = FASpacing.xs),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    // Items are keyed by id so that each card's state follows its notification
                    // when the list changes. LazyColumn throws if two items share the same key.
                    items(
                        items = filteredNotifications,
                        key = { it.id }
                    ) { notif ->
                        val isExpired = notif.expiresAt != null && notif.expiresAt <= now
                        TeacherNotificationCard(
                            notification = notif,
                            batchName = notif.targetBatchId?.let { uiState.batchesMap[it] },
                            formattedDate = dateFormat.format(Date(notif.createdAt)),
                            formattedExpiryDate = notif.expiresAt?.let { dateFormat.format(Date(it)) },
                            isExpired = isExpired,
                            onDelete = NotificationDeleteAction(notif, notificationToDelete)
                        )
                    }
                }
            }
        }

        // Feedback Snackbar
        (uiState.errorMessage ?: uiState.successMessage)?.let { msg ->
            Snackbar(
                modifier = Modifier.align(Alignment.BottomCenter).padding(FASpacing.md),
                action = {
                    TextButton(onClick = {
                        viewModel.clearError()
                    }) {
                        Text("Dismiss")
                    }
                }
            ) {
                // Shows the chosen message text as the body of the snackbar.
                Text(msg)
            }
        }
    }
}
