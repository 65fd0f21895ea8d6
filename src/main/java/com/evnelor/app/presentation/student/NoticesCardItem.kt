/*
 * Shows the recent notices inside a card as a lazy-list item. With no notices it shows an
 * empty-state message. Otherwise it lists each notice, marking it read when its id is in
 * readNotificationIds, and separates neighbouring notices with inset dividers. The list ends with
 * a full-width divider and a View all notices row, and taps on any notice or on that row go to the
 * same notifications callback.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.state.FAEmptyState

internal class NoticesCardItem(
    private val uiState: StudentDashboardUiState,
    private val onNavigateToNotifications: () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        FACard(modifier = Modifier.fillMaxWidth()) {
            // An empty list takes this branch, so the footer link appears only when at least one
            // notice exists.
            if (uiState.recentNotifications.isEmpty()) {
                FAEmptyState(
                    title = "No New Notices",
                    message = "All academy announcements are up to date.",
                    modifier = Modifier.padding(vertical = FASpacing.md)
                )
            } else {
                Column(Modifier.fillMaxWidth()) {
                    // Each notice's read state comes from a membership check on
                    // readNotificationIds, so a notice counts as read only if its id appears
                    // there.
                    uiState.recentNotifications.forEachIndexed { noticeIndex, notice ->
                        HomeNoticeListItem(
                            notification = notice,
                            isRead = notice.id in uiState.readNotificationIds,
                            onClick = onNavigateToNotifications
                        )
                        // Dividers go only between rows: with three notices, indices 0 and 1 each
                        // get one, and index 2, the last, gets none.
                        if (noticeIndex < uiState.recentNotifications.lastIndex) {
                            // This divider is inset by FASpacing.md on both sides, unlike the
                            // full-width one above the footer, and uses outlineVariant at alpha
                            // 0.4.
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = FASpacing.md),
                                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
                            )
                        }
                    }
                    // This full-width divider always separates the last notice from the footer
                    // row, whatever the notice count.
                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
                    )
                    // A transparent surface makes the whole footer width clickable while the
                    // card's own background shows through.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onNavigateToNotifications),
                        color = Color.Transparent
                    ) {
                        // Centers the label and the arrow as one group within the padded footer.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = FASpacing.md, vertical = FASpacing.sm),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "View all notices",
                                style = MaterialTheme.typography.labelLarge,
                                fontWeight = FontWeight.Bold
                            )
                            // A gap of FASpacing.xxs keeps the arrow apart from the label text.
                            Spacer(modifier = Modifier.width(FASpacing.xxs))
                            // The null content description marks the arrow as decorative, so the
                            // adjacent text serves as the row's label.
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                                contentDescription = null,
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
