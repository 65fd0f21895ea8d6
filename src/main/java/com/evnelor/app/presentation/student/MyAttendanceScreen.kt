/*
 * Shows a student's own attendance from the state the view model exposes. It picks one of three
 * layouts: a loading skeleton, a full-screen error, or a summary followed by the session history.
 * The screen never changes that state itself; it reads uiState and recomposes when it changes. The
 * top-bar refresh, the full-screen retry and the inline retry all call the same loadMyAttendance.
 * Each history record becomes an outlined card, and its badge is chosen from the record's leave
 * flag and status.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.skeleton.StudentAttendanceScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import java.util.Locale

/**
 * Root of the screen; the view model is provided by Hilt unless a caller passes one in, and back
 * navigation is left to the caller through onNavigateBack.
 */
@Composable
fun MyAttendanceScreen(
    onNavigateBack: () -> Unit,
    model: MyAttendanceViewModel = hiltViewModel(),
) {
    // collectAsState turns the view model's flow into Compose state, so every branch below reads
    // the latest snapshot and recomposes when a new one is emitted.
    val uiState by model.uiState.collectAsState()

    // Each branch applies the Scaffold's paddingValues so its content starts below the top bar
    // instead of under it.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "My Attendance",
                subtitle = "Attendance Records",
                onBackClick = onNavigateBack,
                actions = {
                    IconButton(onClick = { model.loadMyAttendance() }) {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Refresh",
                        )
                    }
                },
            )
        },
    ) { paddingValues ->
        when {
            // The skeleton appears only for a load with nothing to show yet; a refresh over
            // existing records falls through to the else branch so the data stays on screen.
            // Because this check comes first, a state that is loading, has an error and has no
            // records still shows the skeleton.
            uiState.isLoading && uiState.records.isEmpty() -> {
                StudentAttendanceScreenSkeleton(modifier = Modifier.fillMaxSize().padding(paddingValues))
            }

            // The full-screen error replaces the layout only when there are no records to fall
            // back on; with records present, the same message is shown as the inline banner
            // further down.
            uiState.errorMessage != null && uiState.records.isEmpty() -> {
                FAErrorState(
                    message =
                        uiState.errorMessage
                            ?: "Failed to load attendance records. Please check network and retry.",
                    onRetry = { model.loadMyAttendance() },
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                )
            }

            else -> {
                // Reached when records exist, whether or not a load or error is pending, or when
                // the list is empty with no load running and no error, which leads to the empty
                // history state below.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(paddingValues)
                            .padding(horizontal = FASpacing.md),
                ) {
                    // Errors from a refresh are shown above the data that is already loaded
                    if (uiState.errorMessage != null) {
                        // Since the full-screen error branch catches an error with an empty list,
                        // this banner only ever appears above a non-empty list.
                        Surface(
                            modifier = Modifier.fillMaxWidth().padding(vertical = FASpacing.xs),
                            shape = MaterialTheme.shapes.small,
                            color = MaterialTheme.colorScheme.errorContainer,
                        ) {
                            AttendanceErrorContent(uiState = uiState, model = model)
                        }
                    }

                    // Summary block: the percentage headline, then a divider, then the four
                    // per-category counts.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(FASpacing.lg),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = "Attendance Percentage",
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )

                        Spacer(modifier = Modifier.height(FASpacing.xs))

                        // With no records the headline shows "--" rather than a misleading 0%.
                        // Otherwise it has one decimal place, and Locale.US keeps the separator a
                        // dot on every device. For example, 66.6667 becomes "66.7%", where "%%"
                        // emits the literal percent sign.
                        val percentageText =
                            if (!uiState.hasRecords) {
                                "--"
                            } else {
                                String.format(Locale.US, "%.1f%%", uiState.attendancePercentage)
                            }

                        // The 75.0 threshold is inclusive: 75.0 is shown in primary and 74.9 in
                        // error. With no records the neutral colour is used whatever
                        // attendancePercentage holds.
                        val percentageColor =
                            when {
                                !uiState.hasRecords -> MaterialTheme.colorScheme.onSurfaceVariant
                                uiState.attendancePercentage >= 75.0 -> MaterialTheme.colorScheme.primary
                                else -> MaterialTheme.colorScheme.error
                            }

                        Text(
                            text = percentageText,
                            style = MaterialTheme.typography.displayMedium,
                            color = percentageColor,
                            fontWeight = FontWeight.Bold,
                        )

                        // The "no records yet" hint is held back while a load is running, so it
                        // does not flash before results arrive.
                        if (!uiState.hasRecords && !uiState.isLoading) {
                            Spacer(modifier = Modifier.height(FASpacing.xxs))
                            Text(
                                text = "No attendance records yet",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }

                        Spacer(modifier = Modifier.height(FASpacing.md))

                        HorizontalDivider(
                            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                        )

                        Spacer(modifier = Modifier.height(FASpacing.md))

                        // SpaceBetween places the first and last counts at the row edges and
                        // spreads the others evenly. Each count is shown as its plain integer text
                        // in a badge coloured by category.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = "Present",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                Spacer(modifier = Modifier.height(FASpacing.xxs))
                                FABadge(
                                    text = uiState.totalPresentDays.toString(),
                                    type = FABadgeType.SUCCESS,
                                )
                            }

                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = "Absent",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                Spacer(modifier = Modifier.height(FASpacing.xxs))
                                FABadge(
                                    text = uiState.totalAbsentDays.toString(),
                                    type = FABadgeType.ERROR,
                                )
                            }

                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = "Leave",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                Spacer(modifier = Modifier.height(FASpacing.xxs))
                                FABadge(
                                    text = uiState.totalLeaveDays.toString(),
                                    type = FABadgeType.WARNING,
                                )
                            }

                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = "Sessions",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                                Spacer(modifier = Modifier.height(FASpacing.xxs))
                                FABadge(
                                    text = uiState.totalMarkedSessions.toString(),
                                    type = FABadgeType.NEUTRAL,
                                )
                            }
                        }
                    }

                    // Everything from here down sits outside the padded summary block but inside
                    // the screen's horizontal margin.
                    Spacer(modifier = Modifier.height(FASpacing.md))
                    Text(
                        text = "Session History",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(FASpacing.xs))

                    // fillMaxSize here takes whatever height remains in the Column after the
                    // summary, so the empty state fills the lower part of the screen.
                    if (uiState.records.isEmpty()) {
                        FAEmptyState(
                            modifier = Modifier.fillMaxSize(),
                            title = "No Attendance History",
                            subtitle = "No attendance sessions have been recorded for your account.",
                        )
                    } else {
                        // Only the history list scrolls. The summary above stays fixed, and the
                        // LazyColumn receives the height left over after the earlier children are
                        // measured. The bottom content padding keeps the last card clear of the
                        // screen edge.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(bottom = FASpacing.lg),
                            verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
                        ) {
                            // Keying by record.id keeps each card's identity stable across
                            // refreshes. Ids must be unique within the list, because LazyColumn
                            // rejects duplicate keys at runtime.
                            items(
                                items = uiState.records,
                                key = { record -> record.id },
                            ) { record ->
                                AttendanceRecordItem(record = record)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Refresh-error row shown above records that are already loaded. */
@Composable
private fun AttendanceErrorContent(uiState: MyAttendanceUiState, model: MyAttendanceViewModel) {
    // Horizontal padding keeps the message and button off the banner's rounded edges.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = FASpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the message all the width the button does not need, so a long message
        // wraps instead of pushing Retry off screen. orEmpty guards against the state changing to
        // null between checks.
        Text(
            text = uiState.errorMessage.orEmpty(),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onErrorContainer,
        )
        // Retry uses the same reload as the top-bar refresh, so the banner goes away or updates
        // once the view model emits the new state.
        TextButton(onClick = model::loadMyAttendance) { Text("Retry") }
    }
}

/**
 * One history entry: full-width outlined card chrome around the record content, used once per item
 * in the lazy list.
 */
@Composable
private fun AttendanceRecordItem(record: StudentAttendanceRecordDisplay) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        StudentAttendanceRecordCardContent(record)
    }
}

/** Date and batch on the left; PRESENT/ABSENT, or LEAVE with its reason, on the right. */
@Composable
private fun StudentAttendanceRecordCardContent(item: StudentAttendanceRecordDisplay) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column shrink or wrap so the status badge on the right always
        // keeps its natural size.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.date, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(
                text = item.batchName,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The reason line is added only for leave records whose reason holds non-whitespace
            // text, so an empty or blank reason leaves no dangling "Reason:" label.
            if (item.isLeave && item.leaveReason.isNotBlank()) {
                Text(
                    text = "Reason: ${item.leaveReason}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        when {
            // isLeave is checked first, so a leave record shows LEAVE whatever its status field
            // says. After that, any status other than PRESENT falls to the ABSENT badge, not only
            // the ABSENT value itself.
            item.isLeave -> FABadge(text = "LEAVE", type = FABadgeType.WARNING)
            item.status == AttendanceStatus.PRESENT -> FABadge(text = "PRESENT", type = FABadgeType.SUCCESS)
            else -> FABadge(text = "ABSENT", type = FABadgeType.ERROR)
        }
    }
}
