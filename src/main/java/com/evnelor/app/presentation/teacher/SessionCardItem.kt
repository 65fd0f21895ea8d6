package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.evnelor.app.presentation.components.card.FACard

private class SessionCardItem(
    private val items: List<Any?>,
    private val onNavigateToClassDetail: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the item at this index is not a
        // ClassSessionDisplayItem.
        val sessionDisplayItem = items[index] as ClassSessionDisplayItem
        val session = sessionDisplayItem.session
        // A tap reports only the session id, not the display item.
        FACard(
            onClick = { onNavigateToClassDetail(session.id) },
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = if (session.isCancelled) {
                    // Cancelled sessions get a surface-variant background at 60% opacity, so they
                    // look dimmed next to active sessions.
                    MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f)
                } else {
                    MaterialTheme.colorScheme.surface
                }
            )
        ) { SessionCardBody(session, sessionDisplayItem) }
    }
}
