/*
 * Renders a student's batch dashboard as one vertically scrolling list: a header and a fixed intro
 * card, then today's sessions or a fallback, then four navigation cards. StudentBatchList owns the
 * LazyColumn and its spacing, and hands the LazyListScope to buildBatchContent, which emits items
 * in a fixed order. The batch, the dashboard state and the caller's date formatter flow down
 * unchanged, and the navigation lambdas are only passed through to the cards that invoke them.
 * Subtitles on the notice, materials and fee cards are derived from the state on each
 * recomposition.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FAColor
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.card.FAOutlinedCard

import java.text.SimpleDateFormat
import java.util.Date

// Pull-to-refresh body of the student batch screen.
@Composable
internal fun BoxScope.StudentBatchList(
    displayBatchTitle: String,
    batch: Batch,
    uiState: StudentDashboardUiState,
    onNavigateToClasses: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    dateFormat: SimpleDateFormat,
    onNavigateToMaterials: () -> Unit,
    onNavigateToFeePayment: () -> Unit,
) {
    // Horizontal padding on the modifier insets every item, while vertical contentPadding lets
    // content scroll past the top and bottom gaps; spacedBy puts md between items, so the cards
    // carry no outer margins of their own.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // All item composition lives in buildBatchContent, so this wrapper only sets up the
        // scrollable container.
        buildBatchContent(
            uiState = uiState,
            batch = batch,
            displayBatchTitle = displayBatchTitle,
            onNavigateToClasses = onNavigateToClasses,
            onNavigateToNotifications = onNavigateToNotifications,
            dateFormat = dateFormat,
            onNavigateToMaterials = onNavigateToMaterials,
            onNavigateToFeePayment = onNavigateToFeePayment,
        )
    }
}

@Composable
private fun BatchHeader(batch: Batch, title: String) {
    // The title comes from the caller rather than from batch, so the displayed name can differ
    // from the stored batch data.
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
        Text(title, style = MaterialTheme.typography.headlineMedium, color = FAColor.OnSurface)
        // A blank or whitespace-only timing shows the announcement text instead of an empty line.
        Text(batch.timing.ifBlank { "Timing to be announced" }, color = FAColor.Gray)
        // The description is omitted entirely when blank, so the header shows two or three lines.
        if (batch.description.isNotBlank()) Text(batch.description, color = FAColor.Gray)
    }
}

/**
 * Default arguments make a no-argument call show the "Today" intro card, which is how
 * buildBatchContent calls it.
 */
@Composable
private fun SectionPlaceholder(
    title: String = "Today",
    message: String = "A quiet dashboard first. More details are one tap away.",
) {
    InfoCard(title = title, message = message)
}

/**
 * Item order here is the on-screen order: header and intro always come first and the four action
 * cards always last.
 */
private fun LazyListScope.buildBatchContent(
    uiState: StudentDashboardUiState,
    batch: Batch,
    displayBatchTitle: String,
    onNavigateToClasses: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    dateFormat: SimpleDateFormat,
    onNavigateToMaterials: () -> Unit,
    onNavigateToFeePayment: () -> Unit,
) {
    item {
        BatchHeader(batch = batch, title = displayBatchTitle)
    }
    item {
        SectionPlaceholder()
    }
    // Exactly one of three branches runs: today's sessions if there are any, else the timing card
    // if timing is non-blank, else the no-class card. For example, no sessions with timing "6–8
    // PM" shows the timing card.
    if (uiState.todayClasses.isNotEmpty()) {
        // Lazy list keys must be unique, so two sessions sharing an id fail at runtime; the keys
        // also let Compose keep each item's state when the list changes.
        items(
            uiState.todayClasses,
            key = { it.id },
        ) { classItem ->
            TodayClassSessionCard(session = classItem)
        }
    } else if (batch.timing.isNotBlank()) {
        item {
            BatchTimingRow(batch = batch)
        }
    } else {
        item {
            NoClassesPlaceholder()
        }
    }
    item {
        ClassesAction(onNavigateToClasses = onNavigateToClasses)
    }
    item {
        NotificationsAction(
            uiState = uiState,
            onNavigateToNotifications = onNavigateToNotifications,
            dateFormat = dateFormat,
        )
    }
    item {
        MaterialsAction(uiState = uiState, onNavigateToMaterials = onNavigateToMaterials)
    }
    item {
        FeePaymentAction(uiState = uiState, onNavigateToFeePayment = onNavigateToFeePayment)
    }
}

/**
 * Shared title-and-message card used by both the intro and the no-class placeholders.
 */
@Composable
private fun InfoCard(title: String, message: String) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun BatchTimingRow(batch: Batch) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            // The icon is decorative, so it has no content description and the text carries the
            // meaning.
            Icon(Icons.Default.Schedule, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Text("Batch timing: ${batch.timing}", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
private fun NoClassesPlaceholder() {
    InfoCard(title = "No class scheduled for today", message = "Your batch doesn't have a session today.")
}

/**
 * This subtitle is static, unlike the other action cards, which read theirs from the state.
 */
@Composable
private fun ClassesAction(onNavigateToClasses: () -> Unit) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        StudentMenuItem(Icons.Default.CalendarMonth, "Classes & Timetable", "Upcoming and past class schedules", onNavigateToClasses)
    }
}

@Composable
private fun NotificationsAction(uiState: StudentDashboardUiState, onNavigateToNotifications: () -> Unit, dateFormat: SimpleDateFormat) {
    // maxByOrNull picks the newest by createdAt regardless of list order, so createdAt values 100
    // and 200 pick 200; an empty list yields null and the "No notices yet" subtitle.
    val latest = uiState.recentNotifications.maxByOrNull { it.createdAt }
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        // createdAt is wrapped in java.util.Date, which treats the value as milliseconds since the
        // epoch before the caller's formatter renders it.
        StudentMenuItem(
            icon = Icons.Default.Campaign,
            label = "Notice Board",
            subtitle = latest?.let { "${it.title} · ${dateFormat.format(Date(it.createdAt))}" } ?: "No notices yet",
            onClick = onNavigateToNotifications
        )
    }
}

@Composable
private fun MaterialsAction(uiState: StudentDashboardUiState, onNavigateToMaterials: () -> Unit) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        // Unlike notices, no sorting happens here: "Latest" labels whichever material the state
        // lists first, and an empty list falls back to the generic subtitle.
        StudentMenuItem(
            icon = Icons.Default.Folder,
            label = "Study Materials",
            subtitle = uiState.recentMaterials.firstOrNull()?.let { "Latest: ${it.title}" } ?: "Course notes & question papers",
            onClick = onNavigateToMaterials
        )
    }
}

@Composable
private fun FeePaymentAction(uiState: StudentDashboardUiState, onNavigateToFeePayment: () -> Unit) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        // A null feeRecord shows "No fee record yet"; otherwise pendingAmount is interpolated
        // after the rupee sign with its default string form and no formatting.
        StudentMenuItem(
            icon = Icons.Default.AccountBalanceWallet,
            label = "Pay Fees via UPI",
            subtitle = uiState.feeRecord?.let { "Pending due: ₹${it.pendingAmount}" } ?: "No fee record yet",
            onClick = onNavigateToFeePayment
        )
    }
}
