/*
 * Shows a fixed warning, in a set colour and semibold small text, telling the user that the file
 * has validation errors and that every issue must be fixed before importing.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.core.theme.FASpacing

internal object ValidationErrorsNotice {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // The message never lists the errors themselves, and xs padding sets it off from the content
    // around it.
    Text(text = "The file contains validation errors. Please fix all issues before importing.",
            color = Color(0xFFB91C1C),
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(FASpacing.xs)
        )
  }
}
