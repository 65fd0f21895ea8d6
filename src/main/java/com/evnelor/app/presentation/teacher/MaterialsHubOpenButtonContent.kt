/*
 * Fills the open button's row. When the flag is true it shows a small progress indicator with an
 * opening label; otherwise it shows a share icon with the open label. The flag is fixed per
 * instance, so the caller builds a new instance on each composition to reflect the current state.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shows a progress indicator while the PDF is opening, otherwise the open icon and label.
internal class MaterialsHubOpenButtonContent(private val isThisOpening: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
        if (isThisOpening) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
            // Both branches put the same 4.dp gap between the leading graphic and the text.
            Spacer(Modifier.width(4.dp))
            Text("Opening...")
        } else {
            Icon(Icons.Default.Share, contentDescription = "Open", modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(4.dp))
            Text("Open PDF")
        }
    }
}
