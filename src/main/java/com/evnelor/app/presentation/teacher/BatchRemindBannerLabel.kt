/*
 * Renders the content of a batch-reminder button: an icon, a 4 dp gap, then a bold label showing
 * how many students are due, with the count fixed when the label is constructed.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class BatchRemindBannerLabel(private val dueCount: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // With a null content description the icon is treated as decorative, so accessibility
        // services announce only the text that follows.
        Icon(
            imageVector = Icons.Default.NotificationsActive,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        // With dueCount 3 the label reads Remind All (3), and a count of zero still shows as
        // Remind All (0).
        Text(
            text = "Remind All ($dueCount)",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
