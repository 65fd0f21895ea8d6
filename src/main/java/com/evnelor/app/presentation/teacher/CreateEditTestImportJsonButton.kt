/*
 * Supplies the row content for a JSON import control: a 15 dp upload-file icon, a 4 dp gap and a
 * bold "Import JSON" label in labelMedium type.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * No tint is given, so the icon takes the surrounding content color, unlike the AI helper icon;
 * the null content description leaves the text as the only spoken name.
 */
internal val createEditTestImportJsonButton: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.UploadFile, null, modifier = Modifier.size(15.dp))
    Spacer(Modifier.width(4.dp))
    Text("Import JSON", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
}
