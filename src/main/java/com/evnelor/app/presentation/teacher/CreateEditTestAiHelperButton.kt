/*
 * Supplies the row content for an AI helper control: a sparkle icon tinted with the theme's
 * primary color, a 4 dp gap and a semibold "AI Helper" label.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The icon is 15 dp and has no content description, so the label alone names the control; the
 * explicit fontWeight overrides the weight from labelMedium, while that style's size and spacing
 * still apply.
 */
internal val createEditTestAiHelperButton: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.AutoAwesome,
        contentDescription = null,
        modifier = Modifier.size(15.dp),
        tint = MaterialTheme.colorScheme.primary
    )
    Spacer(Modifier.width(4.dp))
    Text("AI Helper",
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium
    )
}
