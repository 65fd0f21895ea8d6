/*
 * Shows a teacher's notice board: the screen collects the view model's UI state, asks it to load
 * data when entering composition, and derives an expired count and a filtered list from the
 * notifications and the selected filter. Two remembered MutableState holders, one for the notice
 * awaiting deletion and one for the clear-expired prompt, are passed as objects to the top-bar
 * actions and the content. The same holders control the confirmation dialogs at the bottom of the
 * screen, so the view model's delete calls run only from a dialog's confirm button.
 * TeacherNotificationCard draws one notice, and small helpers read or write the shared state
 * holders.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationTargetType
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Entry composable for the board. Both navigation callbacks are supplied by the caller, and the
 * view model comes from Hilt unless one is passed in.
 */
@Composable
fun NotificationsHubScreen(
    onNavigateBack: () -> Unit,
    onNavigateToCreateNotification: () -> Unit,
    viewModel: NotificationsHubViewModel = hiltViewModel()
) {
    // Collecting this state recomposes the screen whenever the view model publishes a new UI
    // state, and every remember keyed on uiState.notifications is recomputed.
    val uiState by viewModel.uiState.collectAsState()
    // Runs each time the board re-enters composition (back from publishing), so the list is read again.
    LaunchedEffect(Unit) { viewModel.loadData() }
    // Each holder is kept as an object so it can be passed down to other composables. The
    // delegated var on the next line reads and writes that same holder.
    val notificationToDeleteState = remember { mutableStateOf<NotificationItem?>(null) }
    var notificationToDelete by notificationToDeleteState
    val showConfirmClearExpiredDialogState = remember { mutableStateOf(false) }
    var showConfirmClearExpiredDialog by showConfirmClearExpiredDialogState
    // Remembered once for the life of this composition. The pattern gives a two-digit day, short
    // English month, four-digit year and 12-hour time with an AM/PM marker, always in the
    // Asia/Kolkata zone whatever the device's zone is.
    val dateFormatter = remember {
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }

    // ── Memoize expired notifications computation ──
    val now = remember(uiState.notifications) { System.currentTimeMillis() }
    // A null expiresAt means the notice never expires. A notice whose expiresAt equals now already
    // counts as expired. Because now is only re-read when the notification list changes, a notice
    // that passes its expiry while the list stays the same keeps counting as active.
    val expiredNotificationsCount = remember(uiState.notifications, now) {
        uiState.notifications.count { it.expiresAt != null && it.expiresAt <= now }
    }

    // ── Filter notifications based on selected filter ──
    val filteredNotifications = remember(uiState.notifications, uiState.selectedFilter, now) {
        // The result is recomputed only when the list, the filter or now changes. An unchanged
        // filter reuses the previous list.
        val all = uiState.notifications
        when (uiState.selectedFilter) {
            NotificationFilter.ALL_ANNOUNCEMENTS -> all
            // ACTIVE_ONLY and EXPIRED_ONLY use complementary tests against the same now, so each
            // notice lands in exactly one of the two.
            NotificationFilter.ACTIVE_ONLY -> all.filter { it.expiresAt == null || it.expiresAt > now }
            NotificationFilter.EXPIRED_ONLY -> all.filter { it.expiresAt != null && it.expiresAt <= now }
            // GENERAL_ONLY and BATCH_ONLY filter on target type alone, so expired notices still
            // appear in them.
            NotificationFilter.GENERAL_ONLY -> all.filter { it.targetType == NotificationTargetType.ALL }
            NotificationFilter.BATCH_ONLY -> all.filter { it.targetType == NotificationTargetType.BATCH }
        }
    }

    // The floating button only navigates away to the create screen. When the user comes back, the
    // LaunchedEffect above reloads the list.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Notice Board & Announcements",
                subtitle = "Broadcasts & Batch Announcements",
                onNavigateBack = onNavigateBack,
                actions = {
                    NotificationsTopBarActions(expiredNotificationsCount, viewModel, showConfirmClearExpiredDialogState)(this)
                }
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text("New Notice", fontWeight = FontWeight.Bold) },
                icon = { Icon(Icons.Default.Campaign, contentDescription = null) },
                onClick = onNavigateToCreateNotification,
                containerColor = MaterialTheme.colorScheme.primary
            )
        }
    ) { paddingValues ->
        NotificationsHubContent(
            paddingValues = paddingValues,
            viewModel = viewModel,
            uiState = uiState,
            filteredNotifications = filteredNotifications,
            dateFormat = dateFormatter,
            now = now,
            expiredCount = expiredNotificationsCount,
            onCreateTap = onNavigateToCreateNotification,
            showConfirmClearExpiredDialog = showConfirmClearExpiredDialogState,
            notificationToDelete = notificationToDeleteState
        )
    }

    // Copying the delegated value into a local val lets Kotlin smart-cast it to non-null. The
    // confirm lambda then holds this item even after the state is cleared.
    val deletingItem = notificationToDelete
    if (deletingItem != null) {
        // Dismissing the dialog only clears the pending item and deletes nothing.
        FAAlertDialog(
            { notificationToDelete = null },
            "Delete Announcement?",
            "Are you sure you want to permanently delete \"${deletingItem.title}\"? Students will no longer see it.",
            "Delete Notice",
            {
                // Deletion is handed to the view model by id, and the dialog closes straight away
                // without waiting for that call to finish.
                viewModel.deleteNotification(deletingItem.id)
                notificationToDelete = null
            },
            isDestructive = true
        )
    }

    // The count shown in the text and button is the value from the last composition. It does not
    // update while the dialog is open unless the list changes.
    if (showConfirmClearExpiredDialog) {
        FAAlertDialog(
            { showConfirmClearExpiredDialog = false },
            "Clean Up All Expired Notices?",
            "This will permanently remove $expiredNotificationsCount expired announcement(s) from the system to keep your board clean and clutter-free.",
            "Clean All ($expiredNotificationsCount)",
            {
                // The view model decides which notices to remove. This screen only supplies the
                // count for the prompt.
                viewModel.deleteExpiredNotifications()
                showConfirmClearExpiredDialog = false
            },
            isDestructive = true
        )
    }
}

/**
 * Stateless card. The caller supplies preformatted date strings, the batch name and the expired
 * flag, and onDelete is called from the trash button with no confirmation of its own.
 */
@Composable
internal fun TeacherNotificationCard(
    notification: NotificationItem,
    batchName: String?,
    formattedDate: String,
    formattedExpiryDate: String?,
    isExpired: Boolean,
    onDelete: () -> Unit
) {
    FACard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
                ) {
                    // Only the ALL target gets the general badge, and every other target type is
                    // shown as a batch. A null batchName shows as "Unknown".
                    FABadge(
                        text = if (notification.targetType == NotificationTargetType.ALL) "ALL STUDENTS" else "BATCH: ${batchName ?: "Unknown"}",
                        type = if (notification.targetType == NotificationTargetType.ALL) FABadgeType.PRIMARY else FABadgeType.INFO
                    )
                    // The expired badge is added beside the target badge rather than replacing it.
                    if (isExpired) {
                        FABadge(
                            text = "EXPIRED",
                            type = FABadgeType.ERROR
                        )
                    }
                }
                Spacer(modifier = Modifier.height(FASpacing.xs))
                Text(
                    text = notification.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
            // Tapping here only calls onDelete, so any confirmation step belongs to the caller.
            IconButton(
                onClick = onDelete,
                modifier = Modifier.size(36.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete Notification",
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.error
                )
            }
        }

        Spacer(modifier = Modifier.height(FASpacing.xs))
        Text(
            text = notification.message,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Spacer(modifier = Modifier.height(FASpacing.xs))
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
        Spacer(modifier = Modifier.height(FASpacing.xxs))

        // Timestamps row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The IST suffix is fixed text, and it is correct only when formattedDate came from a
            // formatter set to the Kolkata zone, like the one in NotificationsHubScreen.
            Text(
                text = "Posted: $formattedDate (IST)",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // A null formattedExpiryDate is taken as a notice without expiry, and it is shown as
            // "No Expiry" instead of a date.
            if (formattedExpiryDate != null) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.HourglassBottom,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = if (isExpired) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // The wording, weight and colour all switch on isExpired, so an expired notice
                    // shows a bold error-coloured "Expired on" line.
                    Text(
                        text = if (isExpired) "Expired on $formattedExpiryDate" else "Expires: $formattedExpiryDate",
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = if (isExpired) FontWeight.Bold else FontWeight.Normal,
                        color = if (isExpired) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            } else {
                Text(
                    text = "No Expiry",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Returns the current snapshot held by the state, with no subscription beyond what reading
 * State.value gives inside composition.
 */
internal fun currentUiState(state: State<NotificationsHubUiState>): NotificationsHubUiState = state.value

/**
 * Writing the holder shows or hides the clear-expired dialog in NotificationsHubScreen if it is
 * the same holder that screen remembered.
 */
internal fun setShowConfirmClearExpiredDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Passing null closes the delete dialog, while a non-null item opens it with that item's title.
 */
internal fun setNotificationToDelete(state: MutableState<NotificationItem?>, item: NotificationItem?) {
    state.value = item
}
