/*
 * Draws a compact filled button with a grid icon and an "Open Portal" label that calls
 * onNavigateToSignIn when tapped. As a RowScope extension it can only be placed inside a Row, such
 * as a top bar's action area. Its height comes from FADimensions.buttonHeightSmall, and a trailing
 * FASpacing.xs padding follows the height in the modifier chain.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FADimensions
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton

@Composable
internal fun RowScope.TopBarSignInButton(onNavigateToSignIn: () -> Unit) {
    // The click goes straight to the caller's callback, and no state or checks are kept here. The
    // 12dp by 6dp content padding surrounds the 16dp icon, the 6dp gap and the label inside the
    // fixed small height.
    FAButton(
        onClick = onNavigateToSignIn,
        modifier =
            Modifier
                .height(FADimensions.buttonHeightSmall)
                .padding(end = FASpacing.xs),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    ) {
        androidx.compose.material3.Icon(
            imageVector = Icons.Outlined.GridView,
            contentDescription = "Open Portal",
            modifier = Modifier.size(16.dp),
        )
        Spacer(Modifier.width(6.dp))
        // maxLines = 1 stops the label from wrapping inside the fixed button height.
        Text(
            text = "Open Portal",
            style = MaterialTheme.typography.labelMedium,
            maxLines = 1,
        )
    }
}
