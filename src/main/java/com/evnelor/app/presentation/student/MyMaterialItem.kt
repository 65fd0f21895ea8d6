/*
 * Renders one card in a student's material list and acts as the per-index item lambda of a lazy
 * list. It formats the material's size and upload date, then shows a type badge, title, date and
 * one full-width button. Shared UI state drives the button: openingMaterialId disables every
 * button while it is set, and only the matching item shows the opening icon and label. Clicks go
 * to a remembered MaterialClickHandler.
 */
package com.evnelor.app.presentation.student

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements the composable LazyItemScope.(Int) -> Unit function type, so an instance can be
 * passed where that item lambda is expected.
 */
private class MyMaterialItem(
    private val items: List<StudyMaterial>,
    private val dateFormat: SimpleDateFormat,
    private val uiState: State<MyMaterialsUiState>,
    private val viewModel: MyMaterialsViewModel,
    private val context: Context,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // index must be a valid position in items, or this lookup throws
        // IndexOutOfBoundsException.
        val material = items[index]
        // Divides by 1024² and shows one decimal, and Locale.US keeps a dot separator: 1572864
        // bytes gives 1572864 / 1048576 = 1.5, shown as "1.5 MB".
        val fileSizeStr = String.format(Locale.US, "%.1f MB", material.fileSizeBytes / (1024.0 * 1024.0))
        // Date treats createdAt as epoch milliseconds, and the caller's formatter supplies the
        // pattern.
        val createdDateStr = dateFormat.format(Date(material.createdAt))
        // Reading uiState.value during composition makes this item recompose whenever the state
        // changes.
        val isThisOpening = uiState.value.openingMaterialId == material.id

        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth().padding(FASpacing.md)) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    // Every type other than NOTES gets the test paper label and the neutral badge.
                    val typeLabel = if (material.type == MaterialType.NOTES) "NOTES" else "TEST PAPER"
                    val typeColor = if (material.type == MaterialType.NOTES) FABadgeType.INFO else FABadgeType.NEUTRAL
                    FABadge(text = typeLabel, type = typeColor)
                    Text(text = fileSizeStr, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                Spacer(modifier = Modifier.height(FASpacing.xs))
                Text(text = material.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(FASpacing.xxs))
                Text(text = "Uploaded on $createdDateStr", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Spacer(modifier = Modifier.height(FASpacing.md))

                // Keyed on all three inputs, so the same handler is kept across recompositions
                // until one of them changes.
                val onClick = remember(viewModel, context, material) { MaterialClickHandler(viewModel, context, material) }
                // Buttons stay disabled while any material is being opened
                val enabled = uiState.value.openingMaterialId == null
                val containerColor = MaterialTheme.colorScheme.secondary

                // While another item is opening, this button is disabled but keeps its idle icon
                // and label, because isThisOpening is false.
                FAButton(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    colors = ButtonDefaults.buttonColors(containerColor = containerColor),
                    leadingIcon = {
                        MyMaterialButtonIcon(isThisOpening)
                    },
                    content = {
                        MyMaterialButtonLabel(isThisOpening)
                    }
                )
            }
        }
    }
}
