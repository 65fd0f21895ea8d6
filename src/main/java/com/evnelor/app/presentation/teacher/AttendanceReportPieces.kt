/*
 * Compose pieces for the teacher's attendance history and report screens: a batch picker, per-day
 * session cards, range tabs, a totals header, a colour legend and per-student rows. Two
 * BatchSelectorMenu overloads take each screen's own UI state and ViewModel and pass the same
 * fields to one private BatchSelectorField, so both screens share one menu. The pieces hold no
 * state of their own. They read the UI state they are given and send taps back as ViewModel calls
 * or callbacks. Three file-level colours give present, absent and leave counts one palette across
 * the header, legend and student rows.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FATextField

/**
 * Besides the counts, the green and red below also colour a student's percentage: 75 or more takes
 * PresentColor, anything lower takes AbsentColor.
 */
private val PresentColor = Color(0xFF2E7D32)
private val AbsentColor = Color(0xFFC62828)
private val LeaveColor = Color(0xFFD97706)

/**
 * History-screen overload. It differs from the report overload below only in the state and
 * ViewModel types, and a pick goes straight to that ViewModel's selectBatch.
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.BatchSelectorMenu(
    uiState: BatchAttendanceHistoryUiState,
    isExpanded: Boolean,
    viewModel: BatchAttendanceHistoryViewModel,
    onExpandedChange: (Boolean) -> Unit
) {
    BatchSelectorField(uiState.batches, uiState.selectedBatchId, isExpanded, viewModel::selectBatch, onExpandedChange)
}

/**
 * Report-screen overload. Kotlin chooses between the two overloads from the static types of
 * uiState and viewModel.
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.BatchSelectorMenu(
    uiState: BatchAttendanceReportUiState,
    isExpanded: Boolean,
    viewModel: BatchAttendanceReportViewModel,
    onExpandedChange: (Boolean) -> Unit
) {
    BatchSelectorField(uiState.batches, uiState.selectedBatchId, isExpanded, viewModel::selectBatch, onExpandedChange)
}

/** Read-only batch field with its menu; a pick or a dismiss closes the menu. */
@Composable
private fun ExposedDropdownMenuBoxScope.BatchSelectorField(
    batches: List<Batch>,
    selectedBatchId: String,
    isExpanded: Boolean,
    onSelect: (String) -> Unit,
    onExpandedChange: (Boolean) -> Unit
) {
    // When selectedBatchId matches no batch, for example before any pick, the field shows "Select
    // Batch". If ids repeat, find shows the first match. The no-op onValueChange and readOnly mean
    // the text changes only through a new selectedBatchId. menuAnchor with PrimaryNotEditable lets
    // a tap on the field toggle the menu.
    FATextField(
        value = batches.find { it.id == selectedBatchId }?.name ?: "Select Batch",
        onValueChange = {},
        label = "Batch",
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded) },
        modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable)
    )
    // Dismissing only asks the caller to close the menu; it stays open until the caller passes
    // isExpanded as false.
    ExposedDropdownMenu(expanded = isExpanded, onDismissRequest = { onExpandedChange(false) }) {
        // Each pick closes the menu before it reports the batch id. An empty batch list gives an
        // empty menu.
        batches.forEach { batch ->
            DropdownMenuItem(
                text = { Text(batch.name) },
                onClick = {
                    onExpandedChange(false)
                    onSelect(batch.id)
                }
            )
        }
    }
}

/** One day's session; tapping opens it in Mark Attendance to correct it. */
@Composable
internal fun BatchSessionItem(
    session: BatchAttendanceSessionSummary,
    onNavigateToEditSession: (String, String) -> Unit,
    uiState: BatchAttendanceHistoryUiState
) {
    // The tap passes the selected batch id from the UI state, not an id stored on the session,
    // together with the session's date string.
    FACard(modifier = Modifier.fillMaxWidth(), onClick = { onNavigateToEditSession(uiState.selectedBatchId, session.date) }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(session.date, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                // All three counts are shown exactly as the summary holds them; nothing is summed
                // or derived here.
                Text(
                    "Present ${session.presentCount} • Absent ${session.absentCount} • Marked ${session.totalMarked}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // %.0f rounds the figure for display, but the badge type uses the unrounded value. For
            // example, 74.6 shows "75%" yet stays WARNING, because 74.6 < 75.0.
            FABadge(
                text = "%.0f%%".format(session.percentage),
                type = if (session.percentage >= 75.0) FABadgeType.SUCCESS else FABadgeType.WARNING
            )
        }
    }
}

/**
 * Emits two bare tabs for the caller's tab row. Each tab passes values already in the UI state
 * (the current month and year, or the active start and end dates) instead of asking for new ones.
 */
@Composable
internal fun DateRangeTabs(viewModel: BatchAttendanceReportViewModel, uiState: BatchAttendanceReportUiState) {
    // Both tabs read isCustomRange with opposite sense, so exactly one is selected at a time.
    Tab(
        selected = !uiState.isCustomRange,
        onClick = { viewModel.selectMonthAndYear(uiState.selectedMonth, uiState.selectedYear) },
        text = { Text("Monthly") }
    )
    Tab(
        selected = uiState.isCustomRange,
        onClick = { viewModel.selectCustomRange(uiState.activeStartDate, uiState.activeEndDate) },
        text = { Text("Custom Range") }
    )
}

/** Totals for the period: sessions, present, absent and the batch's overall percentage. */
@Composable
internal fun AttendanceReportHeader(uiState: BatchAttendanceReportUiState) {
    FACard(modifier = Modifier.fillMaxWidth()) {
        // The start and end dates are printed as stored, with no formatting.
        Text("${uiState.activeStartDate} to ${uiState.activeEndDate}", style = MaterialTheme.typography.labelMedium)
        Row(modifier = Modifier.fillMaxWidth().padding(top = FASpacing.xs), horizontalArrangement = Arrangement.SpaceBetween) {
            ReportMetric("Sessions", "${uiState.totalMarkedSessions}", MaterialTheme.colorScheme.onSurface)
            ReportMetric("Present", "${uiState.totalPresentCount}", PresentColor)
            ReportMetric("Absent", "${uiState.totalAbsentCount}", AbsentColor)
            // %.1f keeps one decimal; for example, 83.333 shows "83.3%".
            ReportMetric("Overall", "%.1f%%".format(uiState.overallBatchPercentage), MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * Only the value takes the given colour. The label always uses onSurfaceVariant.
 */
@Composable
private fun ReportMetric(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = color)
        Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun ReportLegend() {
    Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.md), modifier = Modifier.padding(vertical = FASpacing.xxs)) {
        // Leave has a colour here and in the student rows but no total in the header.
        listOf("Present" to PresentColor, "Absent" to AbsentColor, "Leave" to LeaveColor).forEach { (label, color) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(10.dp).background(color, CircleShape))
                Spacer(Modifier.width(FASpacing.xxs))
                Text(label, style = MaterialTheme.typography.labelSmall)
            }
        }
        // The text describes the percentage formula; no percentage is computed anywhere in this
        // file.
        Text("% = present ÷ (present + absent)", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun StudentAttendanceRow(report: StudentAttendanceReportItem) {
    // Inactive students keep their row but get an "(inactive)" suffix after their name.
    FACard(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    report.studentName + if (report.isActive) "" else " (inactive)",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
                Text("Adm No: ${report.admissionNo}", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                    Text("P ${report.presentCount}", color = PresentColor, style = MaterialTheme.typography.labelMedium)
                    Text("A ${report.absentCount}", color = AbsentColor, style = MaterialTheme.typography.labelMedium)
                    Text("L ${report.leaveCount}", color = LeaveColor, style = MaterialTheme.typography.labelMedium)
                }
            }
            // With zero marked days the figure shows a dash instead of a percentage. The colour
            // check still reads percentage, so if it is 0.0 the dash is drawn in AbsentColor.
            // Exactly 75.0 counts as present colour.
            Text(
                if (report.totalMarkedDays == 0) "—" else "%.1f%%".format(report.percentage),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = if (report.percentage >= 75.0) PresentColor else AbsentColor
            )
        }
    }
}
