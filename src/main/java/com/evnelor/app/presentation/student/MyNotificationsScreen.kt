/*
 * Builds the student notifications screen from MyNotificationsViewModel's state: a top bar with a
 * mark-all action, a body drawn by MyNotificationsScreenContent, and an AlertDialog for one
 * selected notice. Screen-level state (active filter, selected notice, deep-link flag, shared date
 * formatter) lives here and is passed down as State holders, so the body and rows can read and
 * change it. Tapping a row and resolving a deep link both set the selected notice and call
 * markAsRead. Setting the selected notice is what opens the dialog.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.isReminder
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The student's notices and reminders. Opening one marks it read; a deep-linked id (from a push
 * notification) opens that notice once the list has loaded.
 */
@Composable
fun MyNotificationsScreen(
    onBack: () -> Unit,
    initialNotificationId: String = "",
    viewModel: MyNotificationsViewModel = hiltViewModel()
) {
    // collectAsState gives a State object rather than a delegated value, so helpers receive it and
    // read .value when they compose.
    val uiState = viewModel.uiState.collectAsState()
    // Remembered so one formatter is reused across recompositions. Times show in the Asia/Kolkata
    // zone whatever the device zone is, with a US-locale AM/PM marker.
    val dateFormat = remember {
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }
    }
    // Starts at "ALL" and is only held here; the body reads and changes it. Because it uses
    // remember, not rememberSaveable, it resets on configuration change.
    val activeFilter = remember { mutableStateOf("ALL") }
    // Plain remember, so an open dialog is dropped on configuration change.
    val selectedNotificationForDetail = remember { mutableStateOf<NotificationItem?>(null) }
    // rememberSaveable keeps this flag across recreation, so a recreated screen does not reopen
    // the linked notice after the user closed it.
    val deepLinkHandled = rememberSaveable { mutableStateOf(false) }

    // Waits for the list to contain the linked notice, then opens it once.
    LaunchedEffect(initialNotificationId, uiState.value.notifications) {
        // A blank id means no deep link. If the id is not in the current list, nothing is set and
        // the effect reruns when notifications change. An id that never appears is never opened.
        if (deepLinkHandled.value || initialNotificationId.isBlank()) return@LaunchedEffect
        uiState.value.notifications.firstOrNull { it.id == initialNotificationId }?.let { item ->
            deepLinkHandled.value = true
            selectedNotificationForDetail.value = item
            viewModel.markAsRead(item.id)
        }
    }

    // The dialog shows while a notice is selected. Both dismissal and Close clear the selection,
    // which removes the dialog.
    selectedNotificationForDetail.value?.let { item ->
        AlertDialog(
            onDismissRequest = { selectedNotificationForDetail.value = null },
            title = { Text(item.title, fontWeight = FontWeight.Bold) },
            text = {
                androidx.compose.foundation.layout.Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                    Text(item.message, style = MaterialTheme.typography.bodyMedium)
                    Text(
                        dateFormat.format(Date(item.createdAt)),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            },
            confirmButton = {
                FATextButton(onClick = { selectedNotificationForDetail.value = null }) { Text("Close") }
            }
        )
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Notifications",
                subtitle = "Notices & Reminders",
                onNavigateBack = onBack,
                actions = {
                    if (uiState.value.unreadCount > 0) {
                        // Shown only while unreadCount is above zero, so the action disappears
                        // once everything is read.
                        FAIconButton(icon = Icons.Default.DoneAll, contentDescription = "Mark all as read", onClick = viewModel::markAllAsRead)
                    }
                }
            )
        }
    ) { padding ->
        MyNotificationsScreenContent(padding, viewModel, uiState, dateFormat, activeFilter, selectedNotificationForDetail)
    }
}

/**
 * A two-line label block for a Column: a muted caption over the batch name in bold.
 */
@Composable
internal fun ColumnScope.batchCardContent(uiState: State<MyNotificationsUiState>) {
    Text("Your Batch", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Text(uiState.value.currentBatchName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}

@Composable
internal fun chipLabel(label: String) {
    Text(label)
}

@Composable
internal fun chipIcon(icon: ImageVector) {
    // A null contentDescription marks the icon as decorative for accessibility services.
    Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
}

/** One notification in the list; tapping opens its detail and marks it read. */
@Composable
internal fun LazyItemScope.notificationRow(
    item: NotificationItem,
    dateFormat: SimpleDateFormat,
    viewModel: MyNotificationsViewModel,
    uiState: State<MyNotificationsUiState>,
    selectedNotificationForDetail: MutableState<NotificationItem?>,
) {
    // Read state comes from readNotificationIds in the UI state, not from the item. After
    // markAsRead, the row's look changes only once that set is updated.
    val isRead = item.id in uiState.value.readNotificationIds
    FACard(
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            selectedNotificationForDetail.value = item
            viewModel.markAsRead(item.id)
        }
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            // Unread rows get a small primary dot and a bold title. Read rows drop the dot and use
            // normal weight.
            if (!isRead) {
                Box(Modifier.size(8.dp).background(MaterialTheme.colorScheme.primary, FAShapes.circle))
            }
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = if (isRead) FontWeight.Normal else FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // isReminder picks both the badge text and its type, so reminders get a WARNING badge
            // and everything else an INFO one.
            FABadge(
                text = if (item.isReminder()) "Reminder" else "Notice",
                type = if (item.isReminder()) FABadgeType.WARNING else FABadgeType.INFO
            )
        }
        Text(
            text = item.message,
            modifier = Modifier.padding(top = FASpacing.xxs),
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = dateFormat.format(Date(item.createdAt)),
            modifier = Modifier.padding(top = FASpacing.xxs),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
