package com.evnelor.app.presentation.student

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.StudyMaterial
import com.evnelor.app.domain.model.Test
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.state.FAEmptyState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** HOME tab of the student dashboard. */
@Composable
fun StudentHomeScreen(
    uiState: StudentDashboardUiState,
    onNavigateToClasses: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToTests: () -> Unit,
    onNavigateToProfile: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToAboutDeveloper: () -> Unit,
    onRefresh: () -> Unit,
    onSystemStateResolved: (Boolean) -> Unit,
    onNotificationPermissionGranted: () -> Unit,
    onNotificationReminderDismissed: () -> Unit
) {
    StudentHomeScreenContent(
        isLoading = uiState.isLoading && uiState.studentWithUser == null,
        modifier = Modifier,
        onSystemPermissionResult = onSystemStateResolved,
        uiState = uiState,
        onRefresh = onRefresh,
        onNotificationPermissionGranted = onNotificationPermissionGranted,
        onDismissNotificationReminder = onNotificationReminderDismissed,
        onNavigateToClasses = onNavigateToClasses,
        onNavigateToNotifications = onNavigateToNotifications,
        onNavigateToAttendance = onNavigateToAttendance,
        onNavigateToMaterials = onNavigateToMaterials,
        onNavigateToTests = onNavigateToTests,
        onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
        onNavigateToTerms = onNavigateToTerms,
        onNavigateToAboutDeveloper = onNavigateToAboutDeveloper
    )
}

/** Section title with an optional action link on the right. */
@Composable
fun FAHomeSectionHeader(
    title: String,
    actionLabel: String? = null,
    onActionClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        if (actionLabel != null) {
            TextButton(onClick = onActionClick) { Text(actionLabel) }
        }
    }
}

@Composable
internal fun EmptyTodayClassesMessage() {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        FAEmptyState(
            title = "No Classes Today",
            description = "No class sessions are scheduled for your batch today.",
            modifier = Modifier.padding(vertical = FASpacing.md)
        )
    }
}

@Composable
internal fun EmptyMaterialsMessage() {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        FAEmptyState(
            title = "No Study Materials",
            description = "Notes and test papers shared with your batch will appear here.",
            modifier = Modifier.padding(vertical = FASpacing.md)
        )
    }
}

/** One notice row of the home notices card; unread rows are bold with a dot. */
@Composable
internal fun HomeNoticeListItem(notification: NotificationItem, isRead: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = FASpacing.md, vertical = FASpacing.sm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = notification.title,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = if (isRead) FontWeight.Normal else FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = notification.message,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        if (!isRead) {
            Box(
                modifier = Modifier
                    .padding(start = FASpacing.sm)
                    .size(8.dp)
                    .background(MaterialTheme.colorScheme.primary, FAShapes.circle)
            )
        }
    }
}

@Composable
internal fun StudentAttendanceOverviewCard(percentage: Double, presentDays: Int, totalDays: Int, onClick: () -> Unit) {
    FACard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Text("Attendance Overview", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(
            text = if (totalDays > 0) String.format(Locale.US, "%.1f%%", percentage) else "--",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            color = if (totalDays == 0 || percentage >= 75.0) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
        )
        Text(
            text = "$presentDays of $totalDays sessions present",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
internal fun HomeMaterialCard(material: StudyMaterial, onClick: () -> Unit) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            Icon(
                imageVector = if (material.type == MaterialType.NOTES) Icons.AutoMirrored.Outlined.MenuBook else Icons.Outlined.Quiz,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Column(modifier = Modifier.weight(1f)) {
                Text(material.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(
                    text = if (material.type == MaterialType.NOTES) "Notes" else "Test Paper",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

@Composable
internal fun UpcomingTestCard(test: Test, onClick: () -> Unit) {
    val format = SimpleDateFormat("dd MMM, hh:mm a", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }
    FAOutlinedCard(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(test.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
        Text(
            text = "Starts ${format.format(Date(test.startWindow))} • ${test.durationMinutes} Mins • ${test.totalMarks} Marks",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
