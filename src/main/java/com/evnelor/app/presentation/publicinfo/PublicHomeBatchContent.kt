/*
 * Shows one public batch inside a column: an optional thumbnail, the name with an active or
 * inactive badge, optional subject, timing and description lines, an Apply Now button, and
 * optional Call and Email buttons. The apply action reads and clears the shared
 * selectedBatchForDetails state, and it navigates with the batch held there, not with the batch
 * parameter. The Call and Email buttons pass phoneText and emailText with the given context to
 * launchDialerIntent and launchEmailIntent.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton

@Composable
internal fun ColumnScope.PublicHomeBatchContent(
    batch: PublicBatch,
    onNavigateToInquiry: (batchId: String?, batchName: String?) -> Unit,
    phoneText: String?,
    emailText: String?,
    selectedBatchForDetails: MutableState<PublicBatch?>,
    context: Context,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // A null, empty or whitespace-only URL skips the image entirely, so no space is reserved
        // for it.
        if (!batch.thumbnailUrl.isNullOrBlank()) {
            // With fillMaxWidth, a 16:9 ratio fixes the height from the width (a 320dp width gives
            // 180dp). Crop fills that box and trims any overflow.
            AsyncImage(
                model = batch.thumbnailUrl,
                contentDescription = batch.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the name take whatever width the badge leaves, so a long name wraps
            // instead of pushing the badge out of the row.
            Text(
                text = batch.name,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            FABadge(
                text = if (batch.isActive) "Active" else "Inactive",
                type = if (batch.isActive) FABadgeType.SUCCESS else FABadgeType.NEUTRAL
            )
        }

        // Blank subject, timing and description fields are dropped, so a label prefix such as
        // "Subject:" never appears with nothing after it.
        if (batch.subject.isNotBlank()) {
            Text(
                text = "Subject: ${batch.subject}",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
            )
        }

        if (batch.timing.isNotBlank()) {
            Text(
                text = "Regular Class Timing: ${batch.timing}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
            )
        }

        if (batch.description.isNotBlank()) {
            Text(
                text = batch.description,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // The selection is copied before it is cleared. If the state is already null, the click
        // only clears it and nothing navigates.
        FAButton(
            onClick = {
                // Close the details sheet before navigating to the inquiry for the selected batch
                val selected = selectedBatchForDetails.value
                selectedBatchForDetails.value = null
                if (selected != null) {
                    // The id and name come from the selected state, so this navigates to whatever
                    // batch the caller stored there.
                    onNavigateToInquiry(selected.id, selected.name)
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Apply Now")
        }

        // The row is built only when at least one contact value is present, which avoids an empty
        // row taking a spacedBy gap.
        if (!phoneText.isNullOrBlank() || !emailText.isNullOrBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // Each button has weight 1f, so two buttons split the width equally and a single
                // button fills the whole row.
                if (!phoneText.isNullOrBlank()) {
                    FAOutlinedButton(
                        onClick = { launchDialerIntent(context, phoneText) },
                        modifier = Modifier.weight(1f),
                    ) {
                        Text("Call")
                    }
                }
                if (!emailText.isNullOrBlank()) {
                    FAOutlinedButton(
                        onClick = { launchEmailIntent(context, emailText) },
                        modifier = Modifier.weight(1f),
                    ) {
                        Text("Email")
                    }
                }
            }
        }
    }
}
