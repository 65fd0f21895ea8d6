package com.evnelor.app.presentation.teacher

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard

/** The four attendance entries: mark, history, reports, holidays and leaves. */
@Composable
fun TeacherAttendanceHubScreen(
    onBack: () -> Unit,
    onMarkAttendance: () -> Unit,
    onViewHistory: () -> Unit,
    onViewReport: () -> Unit,
    onHolidayLeave: () -> Unit
) {
    Scaffold(
        topBar = { FATopAppBar(title = "Attendance", subtitle = "Daily Registers & Reports", onNavigateBack = onBack) }
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = FASpacing.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            Spacer(Modifier.height(FASpacing.xs))
            AttendanceHubEntry("Mark Attendance", "Take today's register for a batch", Icons.Default.EditCalendar, onMarkAttendance)
            AttendanceHubEntry("Attendance History", "Past sessions by date; open one to correct it", Icons.Default.History, onViewHistory)
            AttendanceHubEntry("Attendance Reports", "Per-student percentages by month or range", Icons.Default.Assessment, onViewReport)
            AttendanceHubEntry("Holidays & Leaves", "Academy holidays and student leaves", Icons.Default.EventBusy, onHolidayLeave)
        }
    }
}

@Composable
private fun AttendanceHubEntry(title: String, description: String, icon: ImageVector, onClick: () -> Unit) {
    FACard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(FASpacing.md))
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}
