/*
 * Renders the expiry section of the notification-creation form: a heading, an explanation, six
 * preset chips in two rows and a preview line. Each chip's selected state comes from comparing
 * uiState's selectedExpiryPreset, and each tap is passed to viewModel.onExpiryPresetSelected, so
 * the view model owns the chosen preset and expiresAt while this code only reads them. The custom
 * chip also sets the caller-owned showDatePicker flag. ExpiryPreviewContent then formats expiresAt
 * with the caller-supplied formatter, or reports that the notice never expires when expiresAt is
 * null.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FAChip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Composable content for the expiry options card.
 */
@Composable
@Suppress("MagicNumber")
internal fun ColumnScope.ExpiryOptionsContent(
    viewModel: CreateNotificationViewModel,
    uiState: State<CreateNotificationUiState>,
    showDatePicker: MutableState<Boolean>,
    expiryDateFormat: SimpleDateFormat,
) {
    // The wrapping column keeps every element left-aligned, with the same sm gap between the
    // heading, description, chip rows and preview.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
        horizontalAlignment = Alignment.Start
    ) {
        // Heading
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
        ) {
            // The icon is decorative, and its null contentDescription keeps it out of
            // accessibility announcements because the title beside it carries the meaning.
            Icon(
                imageVector = Icons.Default.HourglassBottom,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = "Notice Expiration (Auto-Expire)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = "Set an expiry date so this notice automatically leaves student feeds after it's no longer relevant, preventing clutter.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        // Row 1 of chips: 1 Day, 3 Days, 1 Week, 1 Month
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
            verticalAlignment = Alignment.Top
        ) {
            // Selection is a plain equality check against the state, and the presets are distinct
            // values, so at most one chip across both rows is highlighted at a time.
            FAChip(
                selected = uiState.value.selectedExpiryPreset == ExpiryPreset.ONE_DAY,
                onClick = { viewModel.onExpiryPresetSelected(ExpiryPreset.ONE_DAY) },
                label = "1 Day"
            )
            FAChip(
                selected = uiState.value.selectedExpiryPreset == ExpiryPreset.THREE_DAYS,
                onClick = { viewModel.onExpiryPresetSelected(ExpiryPreset.THREE_DAYS) },
                label = "3 Days"
            )
            FAChip(
                selected = uiState.value.selectedExpiryPreset == ExpiryPreset.ONE_WEEK,
                onClick = { viewModel.onExpiryPresetSelected(ExpiryPreset.ONE_WEEK) },
                label = "1 Week"
            )
            FAChip(
                selected = uiState.value.selectedExpiryPreset == ExpiryPreset.ONE_MONTH,
                onClick = { viewModel.onExpiryPresetSelected(ExpiryPreset.ONE_MONTH) },
                label = "1 Month"
            )
        }

        // Row 2 of chips: custom date picker and No Expiry
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
            verticalAlignment = Alignment.Top
        ) {
            // A tap records CUSTOM first and then sets showDatePicker. The chip shows as selected
            // even before a date is chosen, but its label stays "Pick Date" until expiresAt is
            // non-null.
            FAChip(
                selected = uiState.value.selectedExpiryPreset == ExpiryPreset.CUSTOM,
                onClick = {
                    viewModel.onExpiryPresetSelected(ExpiryPreset.CUSTOM)
                    showDatePicker.value = true
                },
                label = if (uiState.value.selectedExpiryPreset == ExpiryPreset.CUSTOM && uiState.value.expiresAt != null) {
                    // This formatter is built on each recomposition with a fixed zone rather than
                    // the device zone, so the day shown does not depend on the phone's settings.
                    // For example, a timestamp at 20:00 UTC already falls on the next calendar day
                    // at UTC+5:30, and the chip shows that later day.
                    val customDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("Asia/Kolkata")
                    }
                    "Custom: ${customDateFormat.format(Date(uiState.value.expiresAt ?: 0L))}"
                } else {
                    "Pick Date 📅"
                }
            )
            // Selecting No Expiry only reports the preset; the preview below switches to "Never
            // expires" only when the state's expiresAt is null.
            FAChip(
                selected = uiState.value.selectedExpiryPreset == ExpiryPreset.NO_EXPIRY,
                onClick = { viewModel.onExpiryPresetSelected(ExpiryPreset.NO_EXPIRY) },
                label = "No Expiry"
            )
        }

        // Informative preview card
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.small,
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ) {
            // The preview reads the same uiState, so it recomposes together with the chips
            // whenever expiresAt changes.
            ExpiryPreviewContent(expiryDateFormat, uiState)
        }
    }
}

/**
 * Reading uiState.value during composition subscribes this text to state changes. The "(IST)"
 * suffix is a fixed string, and the zone actually applied is whatever the caller configured on
 * expiryDateFormat.
 */
@Composable
internal fun ExpiryPreviewContent(expiryDateFormat: SimpleDateFormat, uiState: State<CreateNotificationUiState>) {
    // Reading the value once into a local lets the null check smart-cast it, so the check and the
    // formatting use the same value.
    val expiresAt = uiState.value.expiresAt
    Text(
        text = if (expiresAt != null) "Expires on ${expiryDateFormat.format(Date(expiresAt))} (IST)" else "Never expires",
        style = MaterialTheme.typography.bodySmall,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(FASpacing.sm)
    )
}
