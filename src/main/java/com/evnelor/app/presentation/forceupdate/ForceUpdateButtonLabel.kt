/*
 * Chooses the force-update button's text from the current ForceUpdateUiState, meant for use inside
 * a button's RowScope content.
 */
package com.evnelor.app.presentation.forceupdate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

/**
 * Button label following [ForceUpdateUiState]: "Downloading..." while
 * [ForceUpdateUiState.isDownloading], "Installing..." while [ForceUpdateUiState.isInstalling],
 * else "Update App Now".
 */
@Composable
internal fun RowScope.ForceUpdateButtonLabel(
    uiState: State<ForceUpdateUiState>,
) {
    Text(
        text = when {
            // Downloading is checked first, so if both flags are set the label reads
            // "Downloading..." rather than "Installing...".
            uiState.value.isDownloading -> {
                "Downloading..."
            }
            // Reached only when isDownloading is false.
            uiState.value.isInstalling -> {
                "Installing..."
            }
            else -> "Update App Now"
        },
        fontWeight = FontWeight.Bold,
    )
}
