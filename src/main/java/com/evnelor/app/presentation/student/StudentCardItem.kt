/*
 * Draws the student greeting card as a lazy-list item: a text column with greeting, name and batch
 * chip, then an avatar at the row's end. All text comes from constructor strings, and only the
 * photo URL is read from dashboard state.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.card.FACard

/**
 * The name, greeting and batch name arrive already resolved as strings, and uiState is consulted
 * only for the optional photo.
 */
internal class StudentCardItem(
    private val uiState: StudentDashboardUiState,
    private val studentName: String,
    private val greeting: String,
    private val batchName: String,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        FACard(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the text column all width left after the spacer and the fixed 56
                // dp avatar, so the avatar keeps its place beside long names.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // A comma is appended to the greeting, so a greeting of Good morning renders
                    // as "Good morning," above the name.
                    Text(
                        text = "$greeting,",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(modifier = Modifier.height(FASpacing.xxs))
                    Text(
                        text = studentName,
                        style = MaterialTheme.typography.titleLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                    )

                    Spacer(modifier = Modifier.height(FASpacing.xs))

                    // Batch info chip
                    FAChip(
                        label = batchName,
                        selected = true,
                        onClick = {},
                    )
                }

                Spacer(modifier = Modifier.width(FASpacing.sm))

                // Student avatar
                FAAvatar(
                    name = studentName,
                    imageUrl = uiState.studentWithUser?.user?.photoUrl,
                    size = 56.dp,
                )
            }
        }
    }
}
