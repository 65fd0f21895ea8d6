/*
 * Renders the body of the student notifications screen from the view model's UI state. Depending
 * on that state it shows a permission banner, a batch card, filter chips and one of four content
 * views. The caller owns activeFilter and selectedNotificationForDetail. The chips write a filter
 * key into activeFilter, and the remembered filtered list is recomputed when either the
 * notification list or that key changes. The skeleton and error views only replace content while
 * no notifications are held, so items already loaded stay visible during a reload.
 */
package com.evnelor.app.presentation.student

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.isNoticeOrAnnouncement
import com.evnelor.app.domain.model.isReminder
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.notification.NotificationPermissionBanner
import com.evnelor.app.presentation.components.skeleton.StudentNotificationsScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import java.text.SimpleDateFormat

/**
 * Body of the student notifications screen: permission banner, batch card, filter chips and the filtered list.
 */
@Composable
internal fun MyNotificationsScreenContent(
    paddingValues: PaddingValues,
    viewModel: MyNotificationsViewModel,
    uiState: State<MyNotificationsUiState>,
    dateFormat: SimpleDateFormat,
    activeFilter: MutableState<String>,
    selectedNotificationForDetail: MutableState<NotificationItem?>,
) {
        // The scaffold padding is applied first and the horizontal screen margin is added inside
        // it, so both insets stack rather than replace each other.
        Column(
            modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = FASpacing.screenHorizontal),
        ) {
            // The banner needs two conditions: the system permission request has already been made
            // and the user has not dismissed the reminder. Granting or dismissing is reported back
            // through the view model, which owns both flags.
            if (uiState.value.hasRequestedSystemPermission && !uiState.value.hasDismissedReminder) {
                NotificationPermissionBanner(
                    hasDismissed = uiState.value.hasDismissedReminder,
                    onPermissionGranted = viewModel::onNotificationPermissionGranted,
                    onDismiss = viewModel::dismissPermissionReminder,
                    modifier = Modifier.padding(top = FASpacing.sm, bottom = FASpacing.xs),
                )
            }
            // A blank or empty batch name skips both the spacer and the card, so the chips move up
            // by that spacer's height.
            if (uiState.value.currentBatchName.isNotBlank()) {
                Spacer(Modifier.height(FASpacing.xs))
                FACard(modifier = Modifier.fillMaxWidth()) { batchCardContent(uiState) }
            }
            Spacer(Modifier.height(FASpacing.sm))

            // ── Filter chips (horizontal scroll) ──────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.Top,
            ) {
                // Each triple holds a key, a label and an icon. The key is what activeFilter
                // stores and what the filtering and empty-state texts below compare against.
                // Renaming a key here means updating those string comparisons too.
                listOf(
                    Triple("ALL", "All", Icons.Default.Notifications),
                    Triple("REMINDERS", "Reminders", Icons.Default.NotificationsActive),
                    Triple("NOTICES", "Notices & Announcements", Icons.Default.Campaign),
                ).forEach { (key, label, icon) ->
                    FilterChip(
                        selected = activeFilter.value == key,
                        onClick = { activeFilter.value = key },
                        label = { chipLabel(label) },
                        leadingIcon = { chipIcon(icon) },
                    )
                }
            }

            Spacer(Modifier.height(FASpacing.xs))

            // ── Filtered list ────────────────────────────────────────────────
            val filtered = remember(uiState.value.notifications, activeFilter.value) {
                val list = uiState.value.notifications
                // Any key other than REMINDERS or NOTICES falls through to the full list. That
                // includes ALL and any unexpected string a caller might put into activeFilter.
                when (activeFilter.value) {
                    "REMINDERS" -> list.filter { it.isReminder() }
                    "NOTICES" -> list.filter { it.isNoticeOrAnnouncement() }
                    else -> list
                }
            }

            when {
                // The branch order matters. A load that runs while items are already present skips
                // this branch and the error branch, so the list keeps showing. For example, with
                // five cached items during a refresh, all five stay on screen.
                uiState.value.isLoading && uiState.value.notifications.isEmpty() -> {
                    StudentNotificationsScreenSkeleton(modifier = Modifier.fillMaxSize())
                }
                uiState.value.errorMessage != null && uiState.value.notifications.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize().padding(vertical = FASpacing.lg),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Retry calls loadStudentBatchAndNotifications on the view model. This
                        // screen then redraws from whatever state that call produces.
                        FAErrorState(
                            message = uiState.value.errorMessage
                                ?: "Unable to load notifications. Please check your connection.",
                            onRetry = viewModel::loadStudentBatchAndNotifications,
                            retryLabel = "Retry",
                        )
                    }
                }
                // This branch covers two cases: nothing loaded with no load or error pending, or
                // items that the active filter excludes. For example, three notices with the
                // REMINDERS filter show "No reminders". The Campaign icon is used for both NOTICES
                // and ALL.
                filtered.isEmpty() -> {
                    FAEmptyState(
                        modifier = Modifier.fillMaxSize(),
                        icon = if (activeFilter.value == "REMINDERS") Icons.Default.NotificationsActive else Icons.Default.Campaign,
                        title = when (activeFilter.value) {
                            "REMINDERS" -> "No reminders"
                            "NOTICES" -> "No notices or announcements"
                            else -> "No notifications yet"
                        },
                        subtitle = when (activeFilter.value) {
                            "REMINDERS" -> "Absent, fee, leave, and test score alerts will appear here."
                            "NOTICES" -> "Academy and batch announcements will appear here."
                            else -> "You'll see all notifications here as they arrive."
                        },
                    )
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = FASpacing.lg),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    ) {
                        // Items are keyed by id, so ids must be unique within the filtered list,
                        // because LazyColumn rejects duplicate keys. Stable keys also keep row
                        // state attached to the right item when the filter changes. Each row
                        // receives selectedNotificationForDetail so it can open the detail view.
                        items(filtered.size, key = { filtered[it].id }) { index ->
                            notificationRow(
                                item = filtered[index],
                                dateFormat = dateFormat,
                                viewModel = viewModel,
                                uiState = uiState,
                                selectedNotificationForDetail = selectedNotificationForDetail,
                            )
                        }
                    }
                }
            }
        }
}
