/*
 * Supplies the row content for a save-draft control: one bold "Save Draft Test" label with no
 * explicit text style.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val createEditTestSaveDraftButton: @Composable RowScope.() -> Unit = {
    Text("Save Draft Test", fontWeight = FontWeight.Bold)
}
