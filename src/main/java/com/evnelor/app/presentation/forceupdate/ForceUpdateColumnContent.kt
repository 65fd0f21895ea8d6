/*
 * Renders the body of the force-update error card inside a caller's ColumnScope, reading
 * uiState.value on each composition so it follows state changes. The single isPermissionRequired
 * flag drives both the heading wording and whether the settings button is shown, so the two always
 * appear together. The caller supplies the view model and the Context; the button forwards that
 * Context to viewModel.onOpenSettings, leaving the settings navigation to the view model.
 */
package com.evnelor.app.presentation.forceupdate

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton

/**
 * Error card content: header row (icon + heading), the error message text, and, when a permission
 * is required, a button that opens the settings.
 *
 * The heading reads "Permission Required" when [ForceUpdateUiState.isPermissionRequired] is set,
 * otherwise "Update Error"; the body shows [ForceUpdateUiState.errorMessage] or nothing.
 */
@Composable
internal fun ColumnScope.ForceUpdateColumnContent(
    viewModel: ForceUpdateViewModel,
    context: Context,
    uiState: State<ForceUpdateUiState>,
) {
    // Inner column applies md padding and xs gaps between the header row, message, and optional
    // button.
    Column(
        modifier = Modifier.fillMaxWidth().padding(FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            // A null contentDescription makes accessibility services skip the icon; the heading
            // text beside it carries the meaning.
            Icon(
                imageVector = Icons.Default.ErrorOutline,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.error
            )
            Text(
                text = if (uiState.value.isPermissionRequired) "Permission Required" else "Update Error",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onErrorContainer
            )
        }
        // A null errorMessage renders an empty Text, which is still a child of the column, so its
        // xs gap remains.
        Text(
            text = uiState.value.errorMessage ?: "",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onErrorContainer
        )

        // Uses the same flag as the heading, so "Permission Required" and the button always show
        // together.
        if (uiState.value.isPermissionRequired) {
            // Added on top of spacedBy: the gap from message to button is spacing, Spacer,
            // spacing, i.e. three times xs.
            Spacer(modifier = Modifier.height(FASpacing.xs))
            // Full-width to match the card; the click passes the caller's Context through
            // unchanged.
            FAButton(
                onClick = { viewModel.onOpenSettings(context) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Open Settings")
            }
        }
    }
}
