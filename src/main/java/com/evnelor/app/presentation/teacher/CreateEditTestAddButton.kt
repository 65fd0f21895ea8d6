/*
 * Supplies the row content for an add control: a 16 dp plus icon, a 4 dp gap and an "Add" label in
 * the theme's labelMedium type.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The RowScope receiver lets a row-based content slot, such as a Material3 button's, lay the
 * children out left to right; the icon's null content description leaves the text as the spoken
 * name.
 */
internal val createEditTestAddButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Add, null, modifier = Modifier.size(16.dp))
    Spacer(Modifier.width(4.dp))
    Text("Add", style = MaterialTheme.typography.labelMedium)
}
