/*
 * Renders one row that compares the installed app version with the required one, reading both from
 * the ForceUpdateUiState held in the class's Compose State. The installed details sit in a
 * start-aligned column on the left, an arrow sits in the middle, and the required details sit in
 * an end-aligned column on the right. SpaceBetween pushes these three to the row's edges. Because
 * uiState.value is read inside the composable, the row recomposes whenever that state changes.
 */
package com.evnelor.app.presentation.forceupdate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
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

/**
 * The class holds only the State reference. Content is a ColumnScope extension, so it can be
 * called only from inside a Column's content lambda.
 */
class ForceUpdateVersionContent(val uiState: State<ForceUpdateUiState>) {
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(FASpacing.md),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Installed Version",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                // Builds "v" + name + " (Build " + code + ")", so name 1.2.0 and code 12 give
                // "v1.2.0 (Build 12)".
                Text(
                    text = "v${uiState.value.installedVersionName} (Build ${uiState.value.installedVersionCode})",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // With a null contentDescription, accessibility services skip this arrow as
            // decorative.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )

            // The required value shows "New" when config or latestVersionName is null, or when the
            // name is blank and minVersionName is null. The build shows 0 when config or
            // latestVersionCode is null, so a null config gives "vNew (Build 0)".
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = "Required Version",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                // A blank latest version name falls back to the minimum version name
                Text(
                    text = "v${uiState.value.config?.latestVersionName?.ifBlank { uiState.value.config?.minVersionName } ?: "New"} (Build ${uiState.value.config?.latestVersionCode ?: 0L})",
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
