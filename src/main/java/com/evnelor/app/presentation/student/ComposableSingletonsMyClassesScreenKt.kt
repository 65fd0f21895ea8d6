/*
 * Holds one shared row content for Class Notes: a small document icon followed by a label.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$MyClassesScreenKt` {

    /**
     * The 4 dp spacer parts the 16 dp icon from the text; the null description gives the icon no
     * accessibility label.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Description, null, Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Class Notes")
    }
}
