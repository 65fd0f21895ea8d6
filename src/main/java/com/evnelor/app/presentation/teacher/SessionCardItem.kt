/*
 * Renders one class session as a clickable card in a lazy list. The item at the given index is
 * cast to a display item, whose session fills the card through SessionCardBody. A click passes the
 * session id to the navigation callback. One isCancelled flag drives all three cancelled cues: a
 * faded background, a struck-through title and an error badge.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.card.FACard

internal class SessionCardItem(
    private val items: List<Any?>,
    private val onNavigateToClassDetail: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at this index is of any other type.
        val sessionDisplayItem = items[index] as ClassSessionDisplayItem
        val session = sessionDisplayItem.session
        FACard(
            onClick = { onNavigateToClassDetail(session.id) },
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = if (session.isCancelled) {
                    // At alpha 0.6 the surface variant colour is 60 percent opaque, which dims
                    // cancelled cards.
                    MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
                } else {
                    MaterialTheme.colorScheme.surface
                }
            )
        ) { SessionCardBody(session, sessionDisplayItem) }
    }
}

/** Title, batch, date and time, room or notes; a cancelled session is struck through and badged. */
@Composable
internal fun ColumnScope.SessionCardBody(session: ClassSession, item: ClassSessionDisplayItem) {
    // The title has weight 1f, so it takes the spare width and the badge keeps its own size at the
    // row's end.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            session.title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            textDecoration = if (session.isCancelled) TextDecoration.LineThrough else null,
            modifier = Modifier.weight(1f)
        )
        if (session.isCancelled) FABadge(text = "CANCELLED", type = FABadgeType.ERROR)
    }
    Text(item.batchName, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
    // Each value shows in its string form, as date, a bullet, then start and end times.
    Text("${session.date} • ${session.startTime}–${session.endTime}", style = MaterialTheme.typography.bodyMedium)
    // Empty or whitespace-only room notes leave this line out.
    if (session.roomOrNotes.isNotBlank()) {
        Text(session.roomOrNotes, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
