/*
 * Renders a single bold label that includes the due count given at construction, so with dueCount
 * 5 it reads Send to All (5).
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class SendToAllLabel(private val dueCount: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = "Send to All ($dueCount)",
            fontWeight = FontWeight.Bold
        )
    }
}
