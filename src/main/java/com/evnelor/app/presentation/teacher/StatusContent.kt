/*
 * Shows one attendance status as a row with an 18dp icon, a 6dp gap and a bold label; a set status
 * gets its own icon and upper-case name, while null shows a touch icon with "Tap to Mark".
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.domain.model.StudentAttendanceState

/**
 * A null currentStatus is the unmarked case, and it is the only one drawn in onSurfaceVariant;
 * every set status is drawn white.
 */
@Composable
internal fun StatusContent(
    currentStatus: StudentAttendanceState?
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As an expression this when must cover every enum value and null, so a new
        // StudentAttendanceState value won't compile here or in the label mapping until both
        // handle it.
        val icon = when (currentStatus) {
            StudentAttendanceState.PRESENT -> Icons.Filled.Check
            StudentAttendanceState.ABSENT  -> Icons.Filled.Close
            StudentAttendanceState.LEAVE   -> Icons.Filled.EventBusy
            null                           -> Icons.Filled.TouchApp
        }
        // Same rule as labelTint; change both together or icon and text colours diverge.
        val tint =
            if (currentStatus == null) MaterialTheme.colorScheme.onSurfaceVariant
            else Color.White

        // The icon has no contentDescription, so screen readers announce only the label beside it.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = tint
        )

        Spacer(Modifier.width(6.dp))

        val label = when (currentStatus) {
            StudentAttendanceState.PRESENT -> "PRESENT"
            StudentAttendanceState.ABSENT  -> "ABSENT"
            StudentAttendanceState.LEAVE   -> "LEAVE"
            null                           -> "Tap to Mark"
        }
        val labelTint =
            if (currentStatus == null) MaterialTheme.colorScheme.onSurfaceVariant
            else Color.White

        Text(
            label,
            color = labelTint,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
